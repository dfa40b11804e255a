/*
 * Lets a caller be asked to begin dragging a given RecyclerView view holder.
 */
package com.landeza.gifmaker.touch;

import androidx.recyclerview.widget.RecyclerView;

public interface DragStartListener {

    void startDrag(RecyclerView.ViewHolder viewHolder);
}
