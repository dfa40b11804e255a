/*
 * Provides typed access to an item layout with a FrameLayout root and two AppCompatImageView
 * children, an action icon and a sale marker. inflate inflates R.layout.item_fix_feature_bottom
 * and delegates to bind. bind resolves both IDs and throws a NullPointerException naming the first
 * one that is missing.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.landeza.gifmakes.R;

public final class ItemFixFeatureBottomBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView actionIcon;

    /**
     * Refers to the same FrameLayout as rootView; bind fills it by casting the root.
     */
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final AppCompatImageView actionSale;

    private ItemFixFeatureBottomBinding(@NonNull FrameLayout rootView,
            @NonNull AppCompatImageView actionIcon, @NonNull FrameLayout rootLayout,
            @NonNull AppCompatImageView actionSale) {
        this.rootView = rootView;
        this.actionIcon = actionIcon;
        this.rootLayout = rootLayout;
        this.actionSale = actionSale;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFixFeatureBottomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.item_fix_feature_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFixFeatureBottomBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.actionIcon;
            AppCompatImageView actionIcon = rootView.findViewById(id);
            if (actionIcon == null) {
                break missingId;
            }

            // This cast runs only after actionIcon is found. A missing actionIcon is therefore
            // reported before a wrong root type is detected.
            FrameLayout rootLayout = (FrameLayout) rootView;

            id = R.id.actionSale;
            AppCompatImageView actionSale = rootView.findViewById(id);
            if (actionSale == null) {
                break missingId;
            }

            // Both lookups succeeded, and this second cast of the same root always matches the
            // first.
            return new ItemFixFeatureBottomBinding((FrameLayout) rootView, actionIcon, rootLayout,
                    actionSale);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
