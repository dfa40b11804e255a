package com.landeza.gifmaker.touch;

public interface TouchViewHolder {

    /**
     * ItemTouchCallback calls this for any nonzero action state; onItemClear follows from c().
     */
    void onItemSelected();

    void onItemClear();

}
