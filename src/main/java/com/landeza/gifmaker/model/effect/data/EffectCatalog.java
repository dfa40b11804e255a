/*
 * Builds the effect list once, when the class is first used, with one row per FilterType in
 * declaration order, so NONE comes first. The list and its rows are shared and mutable, so a
 * selection set on a row is seen by every user of the list.
 */
package com.landeza.gifmaker.model.effect.data;

import com.landeza.gifmaker.gl.shader.type.FilterType;
import com.landeza.gifmaker.model.effect.ColorItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The effect list: one item per look filter, NONE first.
 */
public final class EffectCatalog {
    public static final List<ColorItemModel> effects = new ArrayList<>();

    static {
        for (FilterType type : FilterType.values()) {
            effects.add(new ColorItemModel(type));
        }
    }

    private EffectCatalog() {
    }
}
