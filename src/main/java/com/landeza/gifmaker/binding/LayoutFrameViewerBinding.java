/*
 * Binds a frame viewer overlay whose FrameLayout root holds a cancel button, a delete button and a
 * thumbnail image, all of them AppCompatImageView. bind checks btnCancel, btnDelete and imgThumb
 * in that order. Because the three share a type, only the constructor's argument order keeps each
 * field tied to the right view.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.landeza.gifmakes.R;

public final class LayoutFrameViewerBinding {
    public final AppCompatImageView cancelButton;
    public final AppCompatImageView deleteButton;
    private final FrameLayout rootView;
    public final AppCompatImageView thumbImage;

    private LayoutFrameViewerBinding(FrameLayout rootView, AppCompatImageView cancelButton, AppCompatImageView deleteButton, AppCompatImageView thumbImage) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.deleteButton = deleteButton;
        this.thumbImage = thumbImage;
    }

    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root has no container layout params and is not attached.
     */
    public static LayoutFrameViewerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent supplies layout params; attachToParent true needs a non-null parent for addView.
     */
    public static LayoutFrameViewerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_frame_viewer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutFrameViewerBinding bind(View rootView) {
        // i names the lookup in progress, so a failure reports the right ID.
        int i = R.id.btnCancel;
        AppCompatImageView appCompatImageView = (AppCompatImageView) rootView.findViewById(R.id.btnCancel);
        if (appCompatImageView != null) {
            i = R.id.btnDelete;
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) rootView.findViewById(R.id.btnDelete);
            if (appCompatImageView2 != null) {
                i = R.id.imgThumb;
                AppCompatImageView appCompatImageView3 = (AppCompatImageView) rootView.findViewById(R.id.imgThumb);
                if (appCompatImageView3 != null) {
                    // The root is cast to FrameLayout only after all three children are found.
                    return new LayoutFrameViewerBinding((FrameLayout) rootView, appCompatImageView, appCompatImageView2, appCompatImageView3);
                }
            }
        }
        // E.g. if btnCancel is found but btnDelete is not, i is R.id.btnDelete and the message
        // names it.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
