/*
 * Holds the views of the adjustment fragment layout: an icon, a SeekBar, a Material TabLayout and
 * a Material text view under a LinearLayout root. inflate builds the view tree from
 * R.layout.fragment_adjust2 and passes it to bind. bind checks the four IDs in order and
 * constructs the holder only when all of them are present.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.landeza.gifmakes.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentAdjust2Binding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView iconSlider;

    /**
     * This is the framework SeekBar rather than an AppCompat one. The view in the layout must
     * match this type or the assignment from findViewById throws ClassCastException.
     */
    @NonNull
    public final SeekBar sliderAdjust;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final MaterialTextView tvSliderValue;

    private FragmentAdjust2Binding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView iconSlider, @NonNull SeekBar sliderAdjust,
            @NonNull TabLayout tabLayout, @NonNull MaterialTextView tvSliderValue) {
        this.rootView = rootView;
        this.iconSlider = iconSlider;
        this.sliderAdjust = sliderAdjust;
        this.tabLayout = tabLayout;
        this.tvSliderValue = tvSliderValue;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAdjust2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is created unattached. The parent, if any, only shapes its layout params until
        // addView below, and a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_adjust2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAdjust2Binding bind(@NonNull View rootView) {
        // Holds the last ID attempted. For example, if tabLayout is missing, iconSlider and
        // sliderAdjust were already found, the message names tabLayout, and tvSliderValue is never
        // looked up.
        int id;
        missingId: {
            id = R.id.iconSlider;
            AppCompatImageView iconSlider = rootView.findViewById(id);
            if (iconSlider == null) {
                break missingId;
            }

            id = R.id.sliderAdjust;
            SeekBar sliderAdjust = rootView.findViewById(id);
            if (sliderAdjust == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tvSliderValue;
            MaterialTextView tvSliderValue = rootView.findViewById(id);
            if (tvSliderValue == null) {
                break missingId;
            }

            // The root of the layout must be a LinearLayout; otherwise this cast fails even when
            // all four children were found.
            return new FragmentAdjust2Binding((LinearLayout) rootView, iconSlider, sliderAdjust,
                    tabLayout, tvSliderValue);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
