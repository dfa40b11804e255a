/*
 * Events that rows and DraggableAdapter send to one listener. onItemAction gets a null view and
 * holder when a row is swiped away.
 */
package com.landeza.gifmaker.ui.adapter;

import android.view.View;

/**
 * Row events; a listener overrides only those it handles.
 */
public interface ItemEventListener {
    default void onItemAction(int position, View view, BindingViewHolder holder) {
    }

    default void onItemClick(int position, View view, BindingViewHolder holder) {
    }

    default void onItemLongClick(int position, View view, BindingViewHolder holder) {
    }

    default void onItemMoved(int fromPosition, int toPosition) {
    }
}
