/*
 * Gives typed access to a toolbar layout rooted at an androidx Toolbar, with back and done image
 * views and a title text view. bind is the only entry point. It casts the given root, which also
 * fills the public toolbar field, looks up the three children in order and throws an exception
 * naming the first missing ID.
 */
package com.landeza.gifmaker.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.landeza.gifmakes.R;

public final class ToolbarDoneBinding {
    @NonNull
    private final Toolbar rootView;

    /**
     * Same object as rootView, taken from the one cast in bind.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatImageView toolbarBack;

    @NonNull
    public final AppCompatImageView toolbarDone;

    @NonNull
    public final AppCompatTextView toolbarTitle;

    private ToolbarDoneBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar,
            @NonNull AppCompatImageView toolbarBack, @NonNull AppCompatImageView toolbarDone,
            @NonNull AppCompatTextView toolbarTitle) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.toolbarBack = toolbarBack;
        this.toolbarDone = toolbarDone;
        this.toolbarTitle = toolbarTitle;
    }

    @NonNull
    public static ToolbarDoneBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // A root that is not an androidx Toolbar fails here with ClassCastException before any
            // child is searched.
            Toolbar toolbar = (Toolbar) rootView;

            id = R.id.toolbar_back;
            AppCompatImageView toolbarBack = rootView.findViewById(id);
            if (toolbarBack == null) {
                break missingId;
            }

            id = R.id.toolbar_done;
            // Bound as an AppCompatImageView, so the view under toolbar_done in this layout must
            // be of that type or the assignment throws ClassCastException.
            AppCompatImageView toolbarDone = rootView.findViewById(id);
            if (toolbarDone == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            AppCompatTextView toolbarTitle = rootView.findViewById(id);
            if (toolbarTitle == null) {
                break missingId;
            }

            return new ToolbarDoneBinding((Toolbar) rootView, toolbar, toolbarBack, toolbarDone,
                    toolbarTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
