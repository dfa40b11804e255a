/*
 * Binds one frame item for the single-GIF screen: a FrameLayout root with a delete icon
 * (imgDelete) and a thumbnail (imgMediaThumb). The root is exposed both through getRoot and
 * through the public field frameLayout. bind checks imgDelete and then imgMediaThumb, and throws a
 * NullPointerException naming the first one missing.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.landeza.gifmakes.R;

public final class SingleGifFrameBinding {
    /**
     * The same object as rootView, since bind passes the root for both.
     */
    public final FrameLayout frameLayout;
    public final AppCompatImageView deleteImage;
    private final FrameLayout rootView;
    public final AppCompatImageView thumbImage;

    private SingleGifFrameBinding(FrameLayout rootView, FrameLayout frameLayout, AppCompatImageView deleteImage, AppCompatImageView thumbImage) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.deleteImage = deleteImage;
        this.thumbImage = thumbImage;
    }

    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * The parent supplies layout params; passing attachToParent true with a null parent fails at
     * addView.
     */
    public static SingleGifFrameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_single_gif_frame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SingleGifFrameBinding bind(View rootView) {
        // This cast runs before any lookup, so a root that is not a FrameLayout throws
        // ClassCastException even when both children exist.
        FrameLayout frameLayout = (FrameLayout) rootView;
        // i tracks the current lookup; e.g. if imgDelete exists but imgMediaThumb does not, i is
        // R.id.imgMediaThumb when the throw runs.
        int i = R.id.imgDelete;
        AppCompatImageView appCompatImageView = (AppCompatImageView) rootView.findViewById(R.id.imgDelete);
        if (appCompatImageView != null) {
            i = R.id.imgMediaThumb;
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) rootView.findViewById(R.id.imgMediaThumb);
            if (appCompatImageView2 != null) {
                return new SingleGifFrameBinding((FrameLayout) rootView, frameLayout, appCompatImageView, appCompatImageView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
