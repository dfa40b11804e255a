package com.landeza.gifmaker.touch;

public interface TouchViewHolder {

    /**
     * ItemTouchCallback calls this for any nonzero action state; onItemClear follows from clearView().
     */
    void onItemSelected();

    void onItemClear();

}
