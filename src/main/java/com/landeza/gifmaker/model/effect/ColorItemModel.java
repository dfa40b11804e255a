/*
 * List row for one look filter, with a mutable selection flag that starts false; the filter is
 * fixed at construction. Each getter pair returns the same value under two names.
 */
package com.landeza.gifmaker.model.effect;

import com.landeza.gifmaker.gl.shader.type.FilterType;
import com.landeza.gifmaker.ui.adapter.ViewTyped;

/**
 * One row of the effect list: a look filter and whether it is the applied one.
 */
public final class ColorItemModel implements ViewTyped {
    private final FilterType filterType;
    private boolean selected;

    public ColorItemModel(FilterType filterType) {
        this.filterType = filterType;
    }

    public FilterType getFilterType() {
        return filterType;
    }

    public FilterType getEffect() {
        return filterType;
    }

    public boolean getSelected() {
        return selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int getViewType() {
        // The same constant for every row, whatever the filter or the selection.
        return 7;
    }
}
