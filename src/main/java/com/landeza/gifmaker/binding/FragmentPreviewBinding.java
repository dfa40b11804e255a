/*
 * Binds the preview fragment, which holds a playback controller, a CropImageView, a still frame
 * image, a GifView and a meme overlay under one LinearLayout. bind resolves controller first and
 * wraps it in PlaybackControlsBinding, then finds the three plain views, then wraps memeLayout.
 * The first absent ID ends the lookup with a NullPointerException naming it.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.landeza.gifmakes.R;
import com.landeza.gifmedia.GifView;
import com.theartofdev.edmodo.cropper.CropImageView;

public final class FragmentPreviewBinding {
    /**
     * Wraps the view with ID controller.
     */
    public final PlaybackControlsBinding controllerBinding;
    public final CropImageView cropImageView;
    /**
     * Bound to frame_view.
     */
    public final AppCompatImageView frameView;
    public final GifView gifView;
    /**
     * Wraps the view with ID memeLayout.
     */
    public final MemeLayoutBinding memeLayoutBinding;
    private final LinearLayout rootView;

    private FragmentPreviewBinding(LinearLayout rootView, PlaybackControlsBinding controllerBinding, CropImageView cropImageView, AppCompatImageView frameView, GifView gifView, MemeLayoutBinding memeLayoutBinding) {
        this.rootView = rootView;
        this.controllerBinding = controllerBinding;
        this.cropImageView = cropImageView;
        this.frameView = frameView;
        this.gifView = gifView;
        this.memeLayoutBinding = memeLayoutBinding;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * The parent supplies layout params to the inflater; attaching is a separate addView that
     * needs a non-null parent.
     */
    public static FragmentPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPreviewBinding bind(View rootView) {
        // Stays R.id.controller if the controller is absent, since the copy from i2 happens only
        // inside the first branch.
        int i = R.id.controller;
        View findViewById = rootView.findViewById(R.id.controller);
        if (findViewById != null) {
            // PlaybackControlsBinding.bind runs as soon as controller is found, before the
            // remaining lookups.
            PlaybackControlsBinding bind = PlaybackControlsBinding.bind(findViewById);
            int i2 = R.id.cropImageView;
            CropImageView cropImageView = (CropImageView) rootView.findViewById(R.id.cropImageView);
            if (cropImageView != null) {
                i2 = R.id.frame_view;
                AppCompatImageView appCompatImageView = (AppCompatImageView) rootView.findViewById(R.id.frame_view);
                if (appCompatImageView != null) {
                    i2 = R.id.gifView;
                    GifView gifView = (GifView) rootView.findViewById(R.id.gifView);
                    if (gifView != null) {
                        i2 = R.id.memeLayout;
                        View findViewById2 = rootView.findViewById(R.id.memeLayout);
                        // memeLayout is wrapped as MemeLayoutBinding only after all other views have
                        // been found.
                        if (findViewById2 != null) {
                            // The root is cast to LinearLayout only here, once every child was
                            // found.
                            return new FragmentPreviewBinding((LinearLayout) rootView, bind, cropImageView, appCompatImageView, gifView, MemeLayoutBinding.bind(findViewById2));
                        }
                    }
                }
            }
            // E.g. a missing gifView leaves i2 at R.id.gifView, and that value is copied into i
            // here.
            i = i2;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
