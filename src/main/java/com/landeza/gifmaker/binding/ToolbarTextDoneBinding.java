/*
 * Gives typed access to a toolbar layout rooted at an androidx Toolbar, with a back image view, a
 * done control and a title, where both the done control and the title are text views. bind casts
 * the root, which also becomes the toolbar field, then resolves back, done and title in that
 * order. If any lookup fails, bind throws an exception naming that ID.
 */
package com.landeza.gifmaker.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.landeza.gifmakes.R;

public final class ToolbarTextDoneBinding {
    @NonNull
    private final Toolbar rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatImageView toolbarBack;

    /**
     * A text view under R.id.toolbar_done, while ToolbarDoneBinding binds the same ID as an image
     * view. Each holder must therefore be bound to the layout that matches it.
     */
    @NonNull
    public final AppCompatTextView toolbarDone;

    @NonNull
    public final AppCompatTextView toolbarTitle;

    private ToolbarTextDoneBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar,
            @NonNull AppCompatImageView toolbarBack, @NonNull AppCompatTextView toolbarDone,
            @NonNull AppCompatTextView toolbarTitle) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.toolbarBack = toolbarBack;
        this.toolbarDone = toolbarDone;
        this.toolbarTitle = toolbarTitle;
    }

    @NonNull
    public static ToolbarTextDoneBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast precedes the lookups, so a wrong root type surfaces as ClassCastException
            // rather than a missing-ID message.
            Toolbar toolbar = (Toolbar) rootView;

            id = R.id.toolbar_back;
            AppCompatImageView toolbarBack = rootView.findViewById(id);
            if (toolbarBack == null) {
                break missingId;
            }

            id = R.id.toolbar_done;
            AppCompatTextView toolbarDone = rootView.findViewById(id);
            if (toolbarDone == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            AppCompatTextView toolbarTitle = rootView.findViewById(id);
            if (toolbarTitle == null) {
                break missingId;
            }

            return new ToolbarTextDoneBinding((Toolbar) rootView, toolbar, toolbarBack, toolbarDone,
                    toolbarTitle);
        }
        // id still holds the failed lookup; for example, if toolbar_title is missing, the message
        // ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
