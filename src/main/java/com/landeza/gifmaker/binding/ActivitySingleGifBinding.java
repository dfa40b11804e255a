/*
 * Binds the single-GIF screen: an ad container, a control image, a GifImageView, the rvAction list
 * exposed as framesList, and a toolbar. bind checks adLayout first, then the remaining views in
 * order, and wraps the ad and toolbar subtrees with their own bindings. The root is cast and the
 * object built only after every lookup succeeds; otherwise a NullPointerException names the first
 * missing ID.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmakes.R;

import pl.droidsonroids.gif.GifImageView;

public final class ActivitySingleGifBinding {
    public final AdLayoutBinding adLayout;
    public final AppCompatImageView gifControl;
    public final GifImageView gifView;
    /**
     * Backed by the view with ID rvAction.
     */
    public final RecyclerView framesList;
    private final LinearLayout rootView;
    public final ToolbarBinding toolbarBinding;

    private ActivitySingleGifBinding(LinearLayout rootView, AdLayoutBinding adLayout, AppCompatImageView gifControl, GifImageView gifView, RecyclerView framesList, ToolbarBinding toolbarBinding) {
        this.rootView = rootView;
        this.adLayout = adLayout;
        this.gifControl = gifControl;
        this.gifView = gifView;
        this.framesList = framesList;
        this.toolbarBinding = toolbarBinding;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivitySingleGifBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent supplies layout params to the inflater; addView attaches the root only when
     * asked, and then the parent must not be null.
     */
    public static ActivitySingleGifBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_single_gif, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySingleGifBinding bind(View rootView) {
        // i stays R.id.adLayout when the ad container is absent, because the copy from i2 runs
        // only inside this branch.
        int i = R.id.adLayout;
        View findViewById = rootView.findViewById(R.id.adLayout);
        if (findViewById != null) {
            AdLayoutBinding bind = AdLayoutBinding.bind(findViewById);
            // i2 is reassigned before each lookup, so it always names the view just searched for.
            int i2 = R.id.gif_control;
            AppCompatImageView appCompatImageView = (AppCompatImageView) rootView.findViewById(R.id.gif_control);
            if (appCompatImageView != null) {
                i2 = R.id.gifView;
                GifImageView gifImageView = (GifImageView) rootView.findViewById(R.id.gifView);
                if (gifImageView != null) {
                    i2 = R.id.rvAction;
                    RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.rvAction);
                    if (recyclerView != null) {
                        i2 = R.id.toolbar;
                        View findViewById2 = rootView.findViewById(R.id.toolbar);
                        if (findViewById2 != null) {
                            // ToolbarBinding.bind runs only here, after every other view was
                            // found.
                            return new ActivitySingleGifBinding((LinearLayout) rootView, bind, appCompatImageView, gifImageView, recyclerView, ToolbarBinding.bind(findViewById2));
                        }
                    }
                }
            }
            // Every failure inside the outer branch falls through to here; e.g. a missing gifView
            // leaves i2 at R.id.gifView, which is copied into i.
            i = i2;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
