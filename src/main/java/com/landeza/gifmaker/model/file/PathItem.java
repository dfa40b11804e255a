/*
 * Wraps a path string with a mutable selection flag for list display; the path is fixed at
 * construction while the selection can be toggled at any time.
 */
package com.landeza.gifmaker.model.file;

import com.landeza.gifmaker.ui.adapter.ViewTyped;

public final class PathItem implements ViewTyped {
    private final String path;
    private boolean selected;

    public PathItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int getViewType() {
        // A constant, so every PathItem reports the same view type.
        return 13;
    }
}
