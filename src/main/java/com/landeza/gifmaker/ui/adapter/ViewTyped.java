/*
 * Read by SimpleAdapter only when its fixed view type is 0.
 */
package com.landeza.gifmaker.ui.adapter;

/**
 * An item that tells SimpleAdapter which row holder shows it.
 */
public interface ViewTyped {
    int getViewType();
}
