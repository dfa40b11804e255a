/*
 * Base for every row that SimpleAdapter creates. onBindViewHolder calls bind with the row's item
 * and then setItemListener, which does nothing unless a row overrides it.
 */
package com.landeza.gifmaker.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row that shows one item and reports its events to the adapter's listener.
 */
public abstract class BindingViewHolder extends RecyclerView.ViewHolder {

    public BindingViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(Object item);

    public void setItemListener(ItemEventListener listener) {
    }
}
