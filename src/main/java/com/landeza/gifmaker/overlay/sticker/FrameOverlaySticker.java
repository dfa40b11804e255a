/*
 * Image sticker drawn straight into the clip rectangle of the canvas it is given; it ignores the
 * sticker matrix. Its bounds default to the whole frame and setBounds changes them. A drawable id
 * or a bitmap sets the content.
 */
package com.landeza.gifmaker.overlay.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * An overlay for export over every frame: a drawable or a bitmap stretched over bounds given in
 * normalized device coordinates ((-1, -1) with size (2, 2) is the whole frame).
 */
public class FrameOverlaySticker extends ImageSticker {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private float[] position = {-1f, -1f};
    private float[] size = {2f, 2f};

    public FrameOverlaySticker(Context context) {
        super(context);
        // With the start frame at 0, this shows the overlay on every frame.
        setEndFrame(Integer.MAX_VALUE);
    }

    public void setResourceId(int resId) {
        setBitmap(BitmapFactory.decodeResource(context.getResources(), resId));
    }

    public void setContentBitmap(Bitmap bitmap) {
        setBitmap(bitmap);
    }

    public void setBounds(float[] position, float[] size) {
        this.position = position;
        this.size = size;
    }

    /**
     * The canvas' clip is the frame.
     */
    @Override
    public void draw(Canvas canvas, int frameIndex) {
        Bitmap bitmap = getBitmap();
        if (bitmap == null || !isVisibleAt(frameIndex)) {
            return;
        }
        Rect frame = canvas.getClipBounds();
        // Example: frame 1000x500 at (0, 0), position (0, 0), size (1, 1). Then left = 0.5 × 1000
        // = 500 and top = (1 − 1) / 2 × 500 = 0, giving 500..1000 across and 0..250 down, the
        // top-right quarter.
        float left = frame.left + (position[0] + 1f) / 2f * frame.width();
        // NDC y runs upwards, so the top edge on the canvas comes from the overlay's upper NDC
        // edge, position[1] + size[1].
        float top = frame.top + (1f - (position[1] + size[1])) / 2f * frame.height();
        RectF bounds = new RectF(left, top, left + size[0] / 2f * frame.width(), top + size[1] / 2f * frame.height());
        canvas.drawBitmap(bitmap, null, bounds, paint);
    }
}
