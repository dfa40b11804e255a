/*
 * Draws a strip of thumbnails with the area outside a chosen range dimmed, two white handles, bars
 * along the top and bottom edges and an optional progress line, and turns touch drags into handle
 * moves. Values map linearly onto a track that is the view width less one handle width on each
 * side: toX converts values for drawing and toValue converts touches back. A drag takes the nearer
 * handle on ACTION_DOWN, clamps it against the other handle on each move and reports the final
 * range on ACTION_UP or ACTION_CANCEL. The setters only store values and invalidate, and none of
 * them calls the listener.
 */
package com.landeza.gifmaker.ui.trim.customize;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A strip of thumbnails with two handles that choose a range from 0 to the duration, and a progress
 * marker. Values are in the caller's unit (ms for a video, frames for the editor). The listener
 * hears of a drag when it starts, while it moves and, with the new range, when it ends; setRange
 * only moves the handles.
 */
public class RangeSlider extends View {

    public interface RangeChangeListener {
        void onRangeChanged(RangeSlider slider, int start, int end);

        void onRangeDragStart();

        void onRangeTick(RangeSlider slider, long position);
    }

    private final Paint framePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint thumbPaint = new Paint();
    private final Paint progressPaint = new Paint();
    private final List<Bitmap> frames = new ArrayList<>();
    /**
     * Handle width is 12 dp in pixels, e.g. 36 px at density 3. The progress stroke and the top
     * and bottom bars are a quarter of it.
     */
    private final float thumbWidth;
    private RangeChangeListener listener;
    private int duration;
    private int rangeStart;
    private int rangeEnd;
    private int progress;
    private boolean progressVisible;
    // -1 none, 0 the start handle, 1 the end handle
    private int dragging = -1;

    public RangeSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbWidth = 12 * getResources().getDisplayMetrics().density;
        shadePaint.setColor(0x99000000);
        thumbPaint.setColor(Color.WHITE);
        progressPaint.setColor(Color.YELLOW);
        progressPaint.setStrokeWidth(thumbWidth / 4);
    }

    public void setRangeChangeListener(RangeChangeListener listener) {
        this.listener = listener;
    }

    public void setDuration(int duration) {
        this.duration = duration;
        // A fresh slider, whose end is still 0, or a shorter duration moves the end to the new
        // duration. The start is left as it is.
        if (rangeEnd == 0 || rangeEnd > duration) {
            rangeEnd = duration;
        }
        invalidate();
    }

    public void setRange(int start, int end) {
        rangeStart = start;
        rangeEnd = end;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressVisible(boolean visible) {
        progressVisible = visible;
        invalidate();
    }

    public void setFrames(List<Bitmap> bitmaps) {
        frames.clear();
        frames.addAll(bitmaps);
        invalidate();
    }

    /**
     * Maps a value to its x on the track. E.g. width 1000 with 36 px handles gives a 928 px track,
     * so value 500 of duration 1000 lands at 36 + 464 = 500. With no duration, every value sits at
     * the track's left edge.
     */
    private float toX(int value) {
        float track = getWidth() - 2 * thumbWidth;
        return thumbWidth + (duration > 0 ? track * value / duration : 0);
    }

    /**
     * Inverse of toX, clamped to the track, so touches beyond either end give 0 or the duration.
     * E.g. x 268 on the 928 px track gives ratio 0.25, which is value 250 of duration 1000. A view
     * not yet laid out, or narrower than two handles, yields 0.
     */
    private int toValue(float x) {
        float track = getWidth() - 2 * thumbWidth;
        if (track <= 0) {
            return 0;
        }
        float ratio = Math.max(0f, Math.min(1f, (x - thumbWidth) / track));
        return Math.round(ratio * duration);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        if (!frames.isEmpty()) {
            // each thumbnail gets an equal slot of the track
            float slot = (getWidth() - 2 * thumbWidth) / frames.size();
            for (int i = 0; i < frames.size(); i++) {
                Bitmap frame = frames.get(i);
                RectF dst = new RectF(thumbWidth + i * slot, 0, thumbWidth + (i + 1) * slot, height);
                // The source rect is the whole bitmap, so each frame is scaled to fill its slot at
                // full height without keeping its aspect ratio.
                canvas.drawBitmap(frame, new Rect(0, 0, frame.getWidth(), frame.getHeight()), dst, framePaint);
            }
        }
        float startX = toX(rangeStart);
        float endX = toX(rangeEnd);
        // the parts outside the range are dimmed
        canvas.drawRect(thumbWidth, 0, startX, height, shadePaint);
        canvas.drawRect(endX, 0, getWidth() - thumbWidth, height, shadePaint);
        // The start handle sits left of its point and the end handle right of it, so the handles
        // never cover the range itself. At range 0 and at the duration, each handle fits in its
        // one-handle margin.
        canvas.drawRect(startX - thumbWidth, 0, startX, height, thumbPaint);
        canvas.drawRect(endX, 0, endX + thumbWidth, height, thumbPaint);
        // Thin bars join the handles along the top and bottom edges to outline the chosen range.
        canvas.drawRect(startX, 0, endX, thumbWidth / 4, thumbPaint);
        canvas.drawRect(startX, height - thumbWidth / 4, endX, height, thumbPaint);
        if (progressVisible) {
            float x = toX(progress);
            canvas.drawLine(x, 0, x, height, progressPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // the nearer handle is taken, if the touch is within two handle widths of it
                float toStart = Math.abs(x - (toX(rangeStart) - thumbWidth / 2));
                float toEnd = Math.abs(x - (toX(rangeEnd) + thumbWidth / 2));
                // Distances are measured to each handle's centre, half a handle width outside its
                // range point. A tie picks the start handle.
                dragging = toStart <= toEnd ? 0 : 1;
                if (Math.min(toStart, toEnd) > 2 * thumbWidth) {
                    dragging = -1;
                    // Returning false declines the gesture, so the view gets no further events of
                    // it and no drag is claimed.
                    return false;
                }
                if (listener != null) {
                    // onRangeDragStart fires as soon as a handle is taken, before any tick.
                    listener.onRangeDragStart();
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                if (dragging < 0) {
                    return false;
                }
                int value = toValue(x);
                // Each handle is clamped against the other, so the start never passes the end. The
                // tick reports the clamped value, not the raw touch.
                if (dragging == 0) {
                    rangeStart = Math.min(value, rangeEnd);
                    value = rangeStart;
                } else {
                    rangeEnd = Math.max(value, rangeStart);
                    value = rangeEnd;
                }
                if (listener != null) {
                    listener.onRangeTick(this, value);
                }
                invalidate();
                return true;
            }
            // A cancelled gesture also reports the range, so the handles stay wherever the drag
            // left them.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (dragging < 0) {
                    return false;
                }
                dragging = -1;
                if (listener != null) {
                    listener.onRangeChanged(this, rangeStart, rangeEnd);
                }
                return true;
            }
        }
        // Other actions, such as extra pointers, fall through to the View default.
        return super.onTouchEvent(event);
    }
}
