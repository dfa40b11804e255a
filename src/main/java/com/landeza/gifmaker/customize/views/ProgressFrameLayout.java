/*
 * Frame layout that owns a centred spinner as one of its own children, hidden at first; show()
 * lifts the spinner above the other children and makes it visible, and hide() takes it out of
 * layout with GONE.
 */
package com.landeza.gifmaker.customize.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A frame over its content that shows a spinner while something loads.
 */
public class ProgressFrameLayout extends FrameLayout {
    private final ProgressBar progressBar;

    public ProgressFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void show() {
        // The spinner is added in the constructor, before any inflated children, so it lies
        // beneath them until it is brought to the front.
        progressBar.bringToFront();
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hide() {
        progressBar.setVisibility(View.GONE);
    }
}
