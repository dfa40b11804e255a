/*
 * bind looks up back and capture under the given root and wraps them together with that root,
 * which getRoot returns. The root must itself be the Toolbar.
 */
package com.landeza.gifmaker.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.landeza.gifmakes.R;

/**
 * Holds the views of layout_toolbar_meme: back and capture. Only bind is offered, as for the other
 * included toolbars.
 */
public final class MainToolbarBinding {
    @NonNull
    private final Toolbar rootView;

    @NonNull
    public final AppCompatImageView btnBack;

    @NonNull
    public final AppCompatImageView btnCapture;

    private MainToolbarBinding(@NonNull Toolbar rootView, @NonNull AppCompatImageView btnBack,
            @NonNull AppCompatImageView btnCapture) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnCapture = btnCapture;
    }

    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static MainToolbarBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out with id still holding the missing view's id. The code after
        // the block turns it into a resource name for the exception message.
        missingId: {
            id = R.id.btnBack;
            AppCompatImageView btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnCapture;
            AppCompatImageView btnCapture = rootView.findViewById(id);
            if (btnCapture == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root view is not a Toolbar.
            return new MainToolbarBinding((Toolbar) rootView, btnBack, btnCapture);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
