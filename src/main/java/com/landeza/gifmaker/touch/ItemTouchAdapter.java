/*
 * Receives item moves and dismissals, by adapter position, from ItemTouchCallback.
 */
package com.landeza.gifmaker.touch;

public interface ItemTouchAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
