/*
 * Immutable share-target entry holding an icon drawable, a label string and the Sharer object that
 * carries out the share, with a constant view type for display.
 */
package com.landeza.gifmaker.model.share;

import com.landeza.gifmaker.ui.adapter.ViewTyped;
import com.landeza.gifmaker.ui.share.sharer.Sharer;

public final class ShareItem implements ViewTyped {
    private final int index;
    private final int drawableRes;
    private final int stringRes;
    /**
     * Held by reference, so each item carries whatever Sharer object its creator passed in.
     */
    private final Sharer sharer;

    public ShareItem(int index, int drawableRes, int stringRes, Sharer sharer) {
        this.index = index;
        this.drawableRes = drawableRes;
        this.stringRes = stringRes;
        this.sharer = sharer;
    }

    public int getStringRes() {
        return stringRes;
    }

    public Sharer getSharer() {
        return sharer;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    @Override
    public int getViewType() {
        return 12;
    }
}
