/*
 * Binds the speed fragment: a seek bar (skProgress), a text view for the speed value
 * (speed_value), and one for the maximum FPS (txtMaxFps). bind finds them in that order and throws
 * a NullPointerException naming the first absent ID. inflate produces the tree and delegates to
 * bind.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.landeza.gifmakes.R;

public final class FragmentSpeedBinding {
    public final AppCompatSeekBar progressSeekBar;
    private final LinearLayout rootView;
    /**
     * The fields are declared with maxFpsText before speedValue, but the constructor takes
     * speedValue third and maxFpsText fourth; since both are TextView, swapping the arguments
     * would still compile.
     */
    public final TextView maxFpsText;
    public final TextView speedValue;

    private FragmentSpeedBinding(LinearLayout rootView, AppCompatSeekBar progressSeekBar, TextView speedValue, TextView maxFpsText) {
        this.rootView = rootView;
        this.progressSeekBar = progressSeekBar;
        this.speedValue = speedValue;
        this.maxFpsText = maxFpsText;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * The parent supplies layout params; addView attaches only when attachToParent is true.
     */
    public static FragmentSpeedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_speed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSpeedBinding bind(View rootView) {
        // i is updated before each lookup, so the throw reports the ID that came back null.
        int i = R.id.skProgress;
        AppCompatSeekBar appCompatSeekBar = (AppCompatSeekBar) rootView.findViewById(R.id.skProgress);
        if (appCompatSeekBar != null) {
            i = R.id.speed_value;
            TextView textView = (TextView) rootView.findViewById(R.id.speed_value);
            if (textView != null) {
                i = R.id.txtMaxFps;
                TextView textView2 = (TextView) rootView.findViewById(R.id.txtMaxFps);
                if (textView2 != null) {
                    // Argument order follows the lookups, speed_value then txtMaxFps.
                    return new FragmentSpeedBinding((LinearLayout) rootView, appCompatSeekBar, textView, textView2);
                }
            }
        }
        // E.g. if skProgress and speed_value exist but txtMaxFps does not, i is R.id.txtMaxFps.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
