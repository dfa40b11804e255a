/*
 * Binds the splash layout: an ad container, a ShimmerFrameLayout container, and an AppCompatButton
 * with ID tvTimer. bind looks up adLayout, shimmer_view_container and tvTimer in that order. It
 * keeps a separate ID variable per step and resolves the resource name inside whichever branch
 * failed, then throws once.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.landeza.gifmakes.R;

public final class ActivitySplashBinding {
    public final AdLayoutBinding adLayout;
    /**
     * A ShimmerFrameLayout from Facebook's shimmer library, found by ID shimmer_view_container.
     */
    public final ShimmerFrameLayout shimmerContainer;
    private final LinearLayout rootView;
    /**
     * A button, although its ID is tvTimer.
     */
    public final AppCompatButton timerButton;

    private ActivitySplashBinding(LinearLayout rootView, AdLayoutBinding adLayout, ShimmerFrameLayout shimmerContainer, AppCompatButton timerButton) {
        this.rootView = rootView;
        this.adLayout = adLayout;
        this.shimmerContainer = shimmerContainer;
        this.timerButton = timerButton;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySplashBinding bind(View rootView) {
        // Set by exactly one failing branch before the throw; the successful path returns before
        // it is ever read.
        String resourceName;
        int i = R.id.adLayout;
        View findViewById = rootView.findViewById(R.id.adLayout);
        if (findViewById != null) {
            AdLayoutBinding bind = AdLayoutBinding.bind(findViewById);
            int i2 = R.id.shimmer_view_container;
            ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) rootView.findViewById(R.id.shimmer_view_container);
            if (shimmerFrameLayout != null) {
                int i3 = R.id.tvTimer;
                AppCompatButton appCompatButton = (AppCompatButton) rootView.findViewById(R.id.tvTimer);
                if (appCompatButton != null) {
                    // The root is cast to LinearLayout only after all three children are found.
                    return new ActivitySplashBinding((LinearLayout) rootView, bind, shimmerFrameLayout, appCompatButton);
                }
                // tvTimer is absent, so the name comes from i3; the two else branches below do the
                // same for the shimmer container and the ad container.
                resourceName = rootView.getResources().getResourceName(i3);
            } else {
                resourceName = rootView.getResources().getResourceName(i2);
            }
        } else {
            resourceName = rootView.getResources().getResourceName(i);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
