/*
 * Gives every item the same four insets whatever its position, so two neighbouring rows are
 * separated by bottom plus top. With 8 and 8 that is 16 pixels between rows, against 8 at the
 * list's ends.
 */
package com.landeza.gifmaker.core.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The same space around every row: left, top, right and bottom, in pixels.
 */
public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int left, top, right, bottom;

    public ItemSpacingDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(left, top, right, bottom);
    }
}
