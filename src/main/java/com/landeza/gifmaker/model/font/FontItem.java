/*
 * Immutable holder for one font path that reports a constant view type, so every FontItem is
 * rendered as the same kind of row.
 */
package com.landeza.gifmaker.model.font;

import com.landeza.gifmaker.ui.adapter.ViewTyped;

public final class FontItem implements ViewTyped {
    private final String path;

    public FontItem(String fontPath) {
        this.path = fontPath;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int getViewType() {
        return 8;
    }
}
