/*
 * Immutable pairing of a frame index with its drawable resource id; the view type is a constant
 * shared by every FrameItem.
 */
package com.landeza.gifmaker.model.frame;

import com.landeza.gifmaker.ui.adapter.ViewTyped;

public final class FrameItem implements ViewTyped {
    private final int index;
    private final int drawableRes;

    public FrameItem(int index, int drawableRes) {
        this.index = index;
        this.drawableRes = drawableRes;
    }

    public int getIndex() {
        return index;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    @Override
    public int getViewType() {
        return 20;
    }
}
