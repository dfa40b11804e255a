/*
 * Binds the text input dialog layout to a small holder; its only required child is an
 * AppCompatEditText. inflate inflates R.layout.dialog_text_input, optionally adds it to the parent
 * and delegates to bind. bind throws a NullPointerException naming the ID if the edit text is
 * absent.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.landeza.gifmakes.R;

public final class DialogTextInputBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatEditText bubbleInput;

    private DialogTextInputBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatEditText bubbleInput) {
        this.rootView = rootView;
        this.bubbleInput = bubbleInput;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTextInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached. When attachToParent is true, parent must be non-null for
        // the addView call.
        View root = inflater.inflate(R.layout.dialog_text_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTextInputBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.et_bubble_input;
            AppCompatEditText bubbleInput = rootView.findViewById(id);
            if (bubbleInput == null) {
                break missingId;
            }

            // Reached only when the lookup succeeded. The root must be a LinearLayout or the cast
            // throws ClassCastException.
            return new DialogTextInputBinding((LinearLayout) rootView, bubbleInput);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
