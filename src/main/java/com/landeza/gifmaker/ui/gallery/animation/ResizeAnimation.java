/*
 * Animates a view's size by rewriting its layout params on every animation frame, so the view
 * really moves rather than being drawn scaled. The constructor shown picks height mode, which
 * interpolates a pixel height linearly between two values. Weight mode instead writes a
 * LinearLayout weight, and the resizeHeight flag selects between the two modes.
 */
package com.landeza.gifmaker.ui.gallery.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public class ResizeAnimation extends Animation {
    final int startHeight;
    final int endHeight;
    float startWeight;
    float endWeight;
    final View view;
    boolean resizeHeight;

    /**
     * Heights are in pixels, and the end may be smaller than the start to shrink the view.
     */
    public ResizeAnimation(final View v, final int startHeight, final int endHeight) {
        view = v;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
        resizeHeight = true;
    }

    private void applyHeight(final float interpolatedTime, final Transformation t) {
        // Linear interpolation: with startHeight 100, endHeight 300 and interpolatedTime 0.5 this
        // gives 100 + 200 * 0.5 = 200.
        final int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
        // Once the laid-out height equals endHeight, no further layout requests are made for the
        // remaining frames.
        if (view.getHeight() != endHeight) {
            view.getLayoutParams().height = newHeight;
            view.requestLayout();
        }
    }

    private void applyWeight(final float interpolatedTime, final Transformation t) {
        // The cast means the view must sit inside a LinearLayout, or a ClassCastException is
        // thrown.
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        final int newWeight = (int) (startWeight + (endWeight - startWeight) * interpolatedTime);
        if (layoutParams.weight != endWeight) {
            layoutParams.weight = newWeight;
            view.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void applyTransformation(final float interpolatedTime, final Transformation t) {
        if (resizeHeight)
            applyHeight(interpolatedTime, t);
        else
            applyWeight(interpolatedTime, t);
    }

    @Override
    public void initialize(final int width, final int height, final int parentWidth, final int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
