/*
 * Binds the media fragment layout, a LinearLayout root with one RecyclerView (rvMedia) exposed as
 * mediaList. inflate builds the tree and delegates to bind, which throws naming rvMedia if it is
 * absent.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmakes.R;

public final class FragmentMediaBinding {
    public final RecyclerView mediaList;
    private final LinearLayout rootView;

    private FragmentMediaBinding(LinearLayout rootView, RecyclerView mediaList) {
        this.rootView = rootView;
        this.mediaList = mediaList;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * The only inflate offered; the parent supplies layout params, and attaching is left to
     * addView when attachToParent is true.
     */
    public static FragmentMediaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_media, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMediaBinding bind(View rootView) {
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.rvMedia);
        if (recyclerView != null) {
            return new FragmentMediaBinding((LinearLayout) rootView, recyclerView);
        }
        // With a single lookup there is no ID variable, because rvMedia is the only ID that can be
        // missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.rvMedia)));
    }
}
