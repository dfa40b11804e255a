/*
 * Binds a LinearLayout holding two text views, tvExpandCount and tvExpandDone. It offers no
 * inflate, so callers pass an already inflated view to bind, which throws a NullPointerException
 * naming the first absent ID.
 */
package com.landeza.gifmaker.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.landeza.gifmakes.R;

public final class ExpandInfoBinding {
    public final AppCompatTextView expandCount;
    public final AppCompatTextView expandDone;
    private final LinearLayout rootView;

    private ExpandInfoBinding(LinearLayout rootView, AppCompatTextView expandCount, AppCompatTextView expandDone) {
        this.rootView = rootView;
        this.expandCount = expandCount;
        this.expandDone = expandDone;
    }

    public static ExpandInfoBinding bind(View rootView) {
        // i moves to tvExpandDone only after tvExpandCount is found, so the message names
        // whichever lookup failed.
        int i = R.id.tvExpandCount;
        AppCompatTextView appCompatTextView = (AppCompatTextView) rootView.findViewById(R.id.tvExpandCount);
        if (appCompatTextView != null) {
            i = R.id.tvExpandDone;
            AppCompatTextView appCompatTextView2 = (AppCompatTextView) rootView.findViewById(R.id.tvExpandDone);
            if (appCompatTextView2 != null) {
                return new ExpandInfoBinding((LinearLayout) rootView, appCompatTextView, appCompatTextView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
