/*
 * Adapter item of view type 21 that exposes width and height getters.
 */
package com.landeza.gifmaker.size;

import com.landeza.gifmaker.ui.adapter.ViewTyped;

public final class ItemSize implements ViewTyped {

    private int width;
    private int height;

    public final int getHeight() {
        return this.height;
    }

    public final int getWidth() {
        return this.width;
    }

    public int getViewType() {
        return 21;
    }
}
