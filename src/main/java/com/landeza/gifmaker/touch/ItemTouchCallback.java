/*
 * Links RecyclerView's ItemTouchHelper gestures to an ItemTouchAdapter and to view holders that
 * implement TouchViewHolder. getMovementFlags() allows four-way drag and no swipe on grids, and
 * drag along the list axis plus start and end swipe on linear lists. Moves between holders of the
 * same view type go to onItemMove() and swipes go to onItemDismiss(). Selection starts go to the
 * holder's onItemSelected(), and clearView() calls onItemClear(). While an item is swiped,
 * onChildDraw() fades it by the distance moved, and clearView() restores full opacity.
 */
package com.landeza.gifmaker.touch;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemTouchCallback extends ItemTouchHelper.Callback {
    private final ItemTouchAdapter adapter;

    /**
     * Both flags start true and nothing in this class changes them, so long-press drag and swipe
     * stay enabled.
     */
    private boolean swipeEnabled = true;
    private boolean longPressDragEnabled = true;

    public ItemTouchCallback(ItemTouchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Holders whose view types differ are refused, and the adapter hears nothing.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // The adapter's result is ignored; once the view types match, this always returns true.
        adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The idle state is skipped because releasing a holder is handled in clearView().
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof TouchViewHolder) {
            TouchViewHolder itemViewHolder = (TouchViewHolder) viewHolder;
            itemViewHolder.onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Only the position is reported; this callback changes no data itself.
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Resets the alpha that the swipe fade in onChildDraw() may have lowered, so the view is not left
        // faded.
        viewHolder.itemView.setAlpha(1);

        if (viewHolder instanceof TouchViewHolder) {
            TouchViewHolder itemViewHolder = (TouchViewHolder) viewHolder;
            itemViewHolder.onItemClear();
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Fade the item out while it is swiped away
            float alpha  = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            // The superclass draw is skipped for swipes, so the translation is applied here.
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int swipeFlags;
        int dragFlags;
        // GridLayoutManager extends LinearLayoutManager, so it must be tested first. Any other
        // manager must be a LinearLayoutManager for the cast below to succeed.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            swipeFlags = 0;
        } else {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            dragFlags = layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL
                    ? ItemTouchHelper.START | ItemTouchHelper.END : ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        }
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
    }
}
