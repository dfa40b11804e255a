/*
 * Draws a page indicator for a horizontally scrolling RecyclerView. Every item gets a bottom
 * inset, and each draw pass overlays a translucent track, centered horizontally, with a white
 * segment. The segment's length reflects how much of the list fits on screen, and its offset
 * follows the scroll position. Sizes are fixed in dp at construction, using the system display
 * density.
 */
package com.landeza.gifmaker.customize.views;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class IndicatorItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Used to turn the dp sizes below into pixels.
     */
    private static final float screenDensity = Resources.getSystem().getDisplayMetrics().density;
    private final int bottomPadding;
    private final float strokeWidth;
    private final float trackLength;
    private final Paint paint;
    /**
     * Pixel length of the white segment; -1 marks it as not yet computed, and onDrawOver fills it
     * in once and reuses it afterwards.
     */
    private float activeLength;

    private int activeColor;
    private int inactiveColor;

    public IndicatorItemDecoration() {
        bottomPadding = (int) (16 * screenDensity);
        strokeWidth = 2 * screenDensity;
        trackLength = 32 * screenDensity;
        activeLength = -1.0f;

        paint = new Paint();
        activeColor = Color.WHITE;
        inactiveColor = 0x66FFFFFF;

        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }

    private void drawActiveLine(Canvas c, float startX, float startY) {
        paint.setColor(activeColor);
        c.drawLine(startX, startY, startX + activeLength, startY, paint);
    }

    private void drawInactiveLine(Canvas c, float startX, float startY) {
        paint.setColor(inactiveColor);
        c.drawLine(startX, startY, startX + trackLength, startY, paint);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = bottomPadding;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // The track is centered horizontally and sits bottomPadding above the parent's bottom
        // edge.
        float leftX = (parent.getWidth() - trackLength) / 2;
        float topY = parent.getHeight() - bottomPadding;
        // The cast is unconditional, so the RecyclerView must use a LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int activeChild = layoutManager.findFirstVisibleItemPosition();

        if (activeChild == -1) return;

        View child = layoutManager.findViewByPosition(activeChild);
        int left = child.getLeft();
        int width = child.getWidth();

        if (activeLength == -1) {
            // Visible fraction of the list times the track length: for example, items as wide as
            // the parent and 4 items give 1/4 of 32dp, which is 8dp.
            activeLength = ((1.0f * parent.getWidth() / width) / parent.getAdapter().getItemCount()) * trackLength;
        }

        // Nothing to indicate when the active line would fill the whole track
        if (activeLength >= trackLength) return;

        // Counts the items scrolled past, with the partly hidden first item as a fraction.
        // Position 1 with left at -540 and width 1080 gives 1.5, so with 4 items the segment
        // starts 1.5/4 = 37.5% along the track.
        float progressToStart = ((float) (-1 * left) / width) + activeChild;
        float progressRate = progressToStart / parent.getAdapter().getItemCount();
        float activeLeftX  = leftX + (trackLength * progressRate);

        drawInactiveLine(c, leftX, topY);
        drawActiveLine(c, activeLeftX, topY);
    }
}
