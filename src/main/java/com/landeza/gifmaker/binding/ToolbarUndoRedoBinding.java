/*
 * Gives typed access to a toolbar layout rooted at an androidx Toolbar, with back, done, undo and
 * redo image views and a title. bind is the only entry point. It casts the given root, which also
 * becomes the public toolbar field, then looks up the five children in the order back, done, redo,
 * title, undo. The first ID not found ends the search and is reported in a NullPointerException,
 * and no holder is built.
 */
package com.landeza.gifmaker.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.landeza.gifmakes.R;

public final class ToolbarUndoRedoBinding {
    @NonNull
    private final Toolbar rootView;

    /**
     * Same object as rootView, produced by the single cast in bind.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatImageView toolbarBack;

    @NonNull
    public final AppCompatImageView toolbarDone;

    @NonNull
    public final AppCompatImageView toolbarRedo;

    @NonNull
    public final AppCompatTextView toolbarTitle;

    @NonNull
    public final AppCompatImageView toolbarUndo;

    private ToolbarUndoRedoBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar,
            @NonNull AppCompatImageView toolbarBack, @NonNull AppCompatImageView toolbarDone,
            @NonNull AppCompatImageView toolbarRedo, @NonNull AppCompatTextView toolbarTitle,
            @NonNull AppCompatImageView toolbarUndo) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.toolbarBack = toolbarBack;
        this.toolbarDone = toolbarDone;
        this.toolbarRedo = toolbarRedo;
        this.toolbarTitle = toolbarTitle;
        this.toolbarUndo = toolbarUndo;
    }

    @NonNull
    public static ToolbarUndoRedoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Casting first means a root that is not an androidx Toolbar throws ClassCastException
            // before any child lookup.
            Toolbar toolbar = (Toolbar) rootView;

            id = R.id.toolbar_back;
            AppCompatImageView toolbarBack = rootView.findViewById(id);
            if (toolbarBack == null) {
                break missingId;
            }

            id = R.id.toolbar_done;
            AppCompatImageView toolbarDone = rootView.findViewById(id);
            if (toolbarDone == null) {
                break missingId;
            }

            // Redo is looked up before title and undo, so if redo and undo are both missing the
            // message names toolbar_redo.
            id = R.id.toolbar_redo;
            AppCompatImageView toolbarRedo = rootView.findViewById(id);
            if (toolbarRedo == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            AppCompatTextView toolbarTitle = rootView.findViewById(id);
            if (toolbarTitle == null) {
                break missingId;
            }

            id = R.id.toolbar_undo;
            AppCompatImageView toolbarUndo = rootView.findViewById(id);
            if (toolbarUndo == null) {
                break missingId;
            }

            // Reached only after all five lookups succeed. The argument order must match the
            // constructor, where redo comes before title and undo.
            return new ToolbarUndoRedoBinding((Toolbar) rootView, toolbar, toolbarBack, toolbarDone,
                    toolbarRedo, toolbarTitle, toolbarUndo);
        }
        // getResourceName turns the failed numeric ID into its package:type/entry form for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
