package com.landeza.gifmaker.touch;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Passes touch gestures to an ItemTouchAdapter. Both switches start true and nothing in this class
 * changes them.
 */
public final class ItemTouchCallback extends ItemTouchHelper.Callback {
    private final ItemTouchAdapter adapter;

    private boolean swipeEnabled = true;
    private boolean longPressDragEnabled = true;

    public ItemTouchCallback(ItemTouchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean q() {
        return longPressDragEnabled;
    }

    @Override
    public boolean r() {
        return swipeEnabled;
    }

    public static final Companion Companion = new Companion();

    @Override
    public boolean y(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Holders whose l() values differ are refused, and the adapter hears nothing.
        if (source.l() != target.l()) {
            return false;
        }
        // The adapter's result is ignored; once l() matches, this always returns true.
        adapter.onItemMove(source.j(), target.j());
        return true;
    }

    @Override
    public void A(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only a nonzero action state notifies the holder; holders not implementing
        // TouchViewHolder are skipped.
        if (actionState != 0 && viewHolder instanceof TouchViewHolder) {
            TouchViewHolder itemViewHolder = (TouchViewHolder) viewHolder;
            itemViewHolder.onItemSelected();
        }
        super.A(viewHolder, actionState);
    }

    @Override
    public void B(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemDismiss(viewHolder.j());
    }

    @Override
    public void c(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.c(recyclerView, viewHolder);
        // Resets the alpha that the swipe fade in u() may have lowered, so the view is not left
        // faded.
        viewHolder.q.setAlpha(1);

        if (viewHolder instanceof TouchViewHolder) {
            TouchViewHolder itemViewHolder = (TouchViewHolder) viewHolder;
            itemViewHolder.onItemClear();
        }
    }

    @Override
    public void u(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == 1) {
            // Fade the item out while it is swiped away
            float alpha  = 1 - Math.abs(dX) / viewHolder.q.getWidth();
            // Example: width 200 and dX -50 give alpha 1 - 50/200 = 0.75; dX of ±200 gives 0.
            viewHolder.q.setAlpha(alpha);
            viewHolder.q.setTranslationX(dX);
        } else {
            super.u(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

    }

    @Override
    public int k(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int swipeFlags;
        int dragFlags;
        // Grid items can be dragged in all four directions but are never swiped.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = 15; // up | down | left | right
            swipeFlags = 0;
        } else {
            // Any layout manager that is not a GridLayoutManager must be a LinearLayoutManager, or
            // this cast throws.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            dragFlags = layoutManager.q2() == 0 ? 48 : 3; // start | end, or up | down
            swipeFlags = 48; // start | end
        }
        return ItemTouchHelper.Callback.t(dragFlags, swipeFlags);
    }

    public static final class Companion {
        private Companion() {
        }
    }


}
