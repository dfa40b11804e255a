/*
 * Fades a row to 70% while it is picked up and brings it back to full opacity when it is let go,
 * so a reused row never stays faded.
 */
package com.landeza.gifmaker.ui.adapter;

import android.view.View;

import com.landeza.gifmaker.touch.TouchViewHolder;

/**
 * A row that can be dragged to a new place; it is shown lifted while it moves.
 */
public abstract class DraggableViewHolder extends BindingViewHolder implements TouchViewHolder {

    public DraggableViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onItemSelected() {
        itemView.setAlpha(0.7f);
    }

    @Override
    public void onItemClear() {
        itemView.setAlpha(1f);
    }
}
