/*
 * Gives typed access to a toolbar layout whose root is itself an androidx Toolbar holding back and
 * delete image views and a title text view. Only bind is offered, so callers pass in a root that
 * was inflated elsewhere. bind casts that root, looks up the three children in order and throws an
 * exception naming the first missing ID.
 */
package com.landeza.gifmaker.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.landeza.gifmakes.R;

public final class ToolbarDeleteBinding {
    @NonNull
    private final Toolbar rootView;

    /**
     * Same object as rootView; bind fills both from the one cast root.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatImageView toolbarBack;

    @NonNull
    public final AppCompatImageView toolbarDelete;

    @NonNull
    public final AppCompatTextView toolbarTitle;

    private ToolbarDeleteBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar,
            @NonNull AppCompatImageView toolbarBack, @NonNull AppCompatImageView toolbarDelete,
            @NonNull AppCompatTextView toolbarTitle) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.toolbarBack = toolbarBack;
        this.toolbarDelete = toolbarDelete;
        this.toolbarTitle = toolbarTitle;
    }

    @NonNull
    public static ToolbarDeleteBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast comes first, so a root that is not an androidx Toolbar throws
            // ClassCastException before any lookup.
            Toolbar toolbar = (Toolbar) rootView;

            id = R.id.toolbar_back;
            // Lookups run back, delete, then title; id keeps the one that failed so the message
            // below can name it.
            AppCompatImageView toolbarBack = rootView.findViewById(id);
            if (toolbarBack == null) {
                break missingId;
            }

            id = R.id.toolbar_delete;
            AppCompatImageView toolbarDelete = rootView.findViewById(id);
            if (toolbarDelete == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            AppCompatTextView toolbarTitle = rootView.findViewById(id);
            if (toolbarTitle == null) {
                break missingId;
            }

            return new ToolbarDeleteBinding((Toolbar) rootView, toolbar, toolbarBack, toolbarDelete,
                    toolbarTitle);
        }
        // Converts the failed ID to its package:type/entry resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
