/*
 * Selectable crop option for an adapter (view type 6). It pairs a fixed cropId, which maps to a
 * label string resource, with a mutable selected flag.
 */
package com.landeza.gifmaker.crop;

import com.landeza.gifmaker.ui.adapter.ViewTyped;
import com.landeza.gifmakes.R;

public final class ItemCrop implements ViewTyped {

    private final int cropId;
    private boolean selected;

    public ItemCrop(int cropId) {
        this.cropId = cropId;
    }

    public final int getCropId() {
        return cropId;
    }

    public final int getCropLabelRes() {
        // Only ids 0 to 4 have labels, and any other id throws IllegalArgumentException. Items
        // must therefore be created with an id in that range before their label is requested.
        switch (cropId) {
            case 0:
                return R.string.crop_11;
            case 1:
                return R.string.crop_34;
            case 2:
                return R.string.crop_custom;
            case 3:
                return R.string.crop_32;
            case 4:
                return R.string.crop_169;
            default:
                throw new IllegalArgumentException("Wrong cropId");
        }
    }

    public final boolean getSelected() {
        return this.selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getViewType() {
        return 6;
    }
}
