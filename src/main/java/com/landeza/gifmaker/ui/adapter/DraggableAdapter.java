/*
 * Adds drag and swipe to SimpleAdapter by attaching an ItemTouchHelper, built around this adapter,
 * to the given list.
 */
package com.landeza.gifmaker.ui.adapter;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmaker.touch.ItemTouchAdapter;
import com.landeza.gifmaker.touch.ItemTouchCallback;

import java.util.Collections;

/**
 * A SimpleAdapter whose rows can be dragged to a new place; the listener hears each move.
 */
public class DraggableAdapter<T> extends SimpleAdapter<T> implements ItemTouchAdapter {

    public DraggableAdapter(RecyclerView recyclerView, int viewType) {
        super(viewType);
        new ItemTouchHelper(new ItemTouchCallback(this)).attachToRecyclerView(recyclerView);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // The two items trade places in the live list before the rows are told, so [A,B,C] with 1
        // and 2 becomes [A,C,B].
        Collections.swap(getItems(), fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        if (getListener() != null) {
            getListener().onItemMoved(fromPosition, toPosition);
        }
        return true;
    }

    /**
     * A row swiped away is removed the way its delete button removes it.
     */
    @Override
    public void onItemDismiss(int position) {
        // Nothing is removed here: the listener must drop the item itself, and it gets null for
        // the view and the holder.
        if (getListener() != null) {
            getListener().onItemAction(position, null, null);
        }
    }
}
