/*
 * Maps each look filter to its thumbnail drawable, its name string and its label colour through
 * one shared instance. Each lookup is a switch whose default branch serves NONE, so the three
 * switches have to be kept in step: a filter left out of one of them silently gets the NONE
 * resource there.
 */
package com.landeza.gifmaker.model.effect;

import com.landeza.gifmaker.gl.shader.type.FilterType;
import com.landeza.gifmakes.R;

/**
 * Thumbnail, name and label colour of each look filter.
 */
public final class ColorHelper {
    /**
     * The private constructor makes this the only instance.
     */
    public static final ColorHelper INSTANCE = new ColorHelper();

    private ColorHelper() {
    }

    public int getThumbnail(FilterType type) {
        // A null type throws NullPointerException here instead of reaching the default branch.
        switch (type) {
            case AMARO:
                return R.drawable.effect_amaro;
            case LOMO:
                return R.drawable.effect_lomo;
            case N1977:
                return R.drawable.effect_n1977;
            case NASHVILLE:
                return R.drawable.effect_nashville;
            case PIXAR:
                return R.drawable.effect_pixar;
            case RISE:
                return R.drawable.effect_rise;
            default:
                return R.drawable.effect_none;
        }
    }

    public int getName(FilterType type) {
        switch (type) {
            case AMARO:
                return R.string.app_effect_amaro;
            case LOMO:
                return R.string.app_effect_lomo;
            case N1977:
                return R.string.app_effect_n1977;
            case NASHVILLE:
                return R.string.app_effect_nashville;
            case PIXAR:
                return R.string.app_effect_pixar;
            case RISE:
                return R.string.app_effect_rise;
            default:
                return R.string.app_effect_none;
        }
    }

    public int getColorRes(FilterType type) {
        switch (type) {
            case AMARO:
                return R.color.effect_amaro;
            case LOMO:
                return R.color.effect_lomo;
            case N1977:
                return R.color.effect_n1977;
            case NASHVILLE:
                return R.color.effect_nashville;
            case PIXAR:
                return R.color.effect_pixar;
            case RISE:
                return R.color.effect_rise;
            default:
                return R.color.effect_none;
        }
    }
}
