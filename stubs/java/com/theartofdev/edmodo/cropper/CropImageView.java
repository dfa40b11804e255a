/*
 * Stand-in for the Android image cropper's CropImageView (com.theartofdev.edmodo:android-image-cropper),
 * which no registry serves. Shows a bitmap fitted into the view with a crop rectangle over it that is
 * moved by dragging inside it and resized by dragging a corner, free or at a fixed aspect ratio; the
 * image can be shown flipped. The crop rectangle is kept in the bitmap's own pixels (unflipped).
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class CropImageView extends FrameLayout {
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float cornerTouch;
    private Bitmap bitmap;
    private final RectF crop = new RectF();
    private int aspectX;
    private int aspectY;
    private boolean flippedHorizontally;
    private boolean flippedVertically;
    private boolean multiTouchEnabled = true;
    private int dragCorner = -1;
    private boolean dragging;
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        cornerTouch = 24 * density;
        dimPaint.setColor(0x99000000);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.WHITE);
    }

    public boolean isMultiTouchEnabled() {
        return multiTouchEnabled;
    }

    public void setMultiTouchEnabled(boolean multiTouchEnabled) {
        // Only stored: touches here follow one pointer, while the real view lets two fingers
        // resize the crop window.
        this.multiTouchEnabled = multiTouchEnabled;
    }

    public void setImageBitmap(Bitmap bitmap) {
        boolean sameSize = this.bitmap != null && bitmap != null
                && this.bitmap.getWidth() == bitmap.getWidth() && this.bitmap.getHeight() == bitmap.getHeight();
        this.bitmap = bitmap;
        if (!sameSize) {
            setCropRect(null);
        }
        invalidate();
    }

    public void setFlippedHorizontally(boolean flipped) {
        flippedHorizontally = flipped;
        invalidate();
    }

    public void setFlippedVertically(boolean flipped) {
        flippedVertically = flipped;
        invalidate();
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        aspectX = aspectRatioX;
        aspectY = aspectRatioY;
        fitToAspect(crop.centerX(), crop.centerY(), Math.max(crop.width(), crop.height()));
        invalidate();
    }

    public void clearAspectRatio() {
        aspectX = 0;
        aspectY = 0;
        invalidate();
    }

    /**
     * A null rectangle selects the largest one the aspect ratio allows, centred (the whole image
     * when free).
     */
    public void setCropRect(Rect rect) {
        if (bitmap == null) {
            crop.setEmpty();
            return;
        }
        if (rect == null) {
            crop.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            fitToAspect(crop.centerX(), crop.centerY(), Math.max(crop.width(), crop.height()));
        } else {
            crop.set(rect);
            crop.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        invalidate();
    }

    public Rect getCropRect() {
        Rect rect = new Rect();
        crop.round(rect);
        return rect;
    }

    /**
     * The crop rectangle in the bitmap's pixels; when given, scale gets the crop's share of the
     * image's width and height and translate the share left of and above it (texture
     * coordinates, 0..1).
     */
    public Rect getCropRect(float[] scale, float[] translate) {
        Rect rect = getCropRect();
        if (bitmap != null) {
            if (scale != null) {
                scale[0] = (float) rect.width() / bitmap.getWidth();
                scale[1] = (float) rect.height() / bitmap.getHeight();
            }
            if (translate != null) {
                translate[0] = (float) rect.left / bitmap.getWidth();
                translate[1] = (float) rect.top / bitmap.getHeight();
            }
        }
        return rect;
    }

    private void fitToAspect(float centerX, float centerY, float longest) {
        if (bitmap == null || aspectX <= 0 || aspectY <= 0) {
            return;
        }
        float width = bitmap.getWidth();
        float height = width * aspectY / aspectX;
        if (height > bitmap.getHeight()) {
            height = bitmap.getHeight();
            width = height * aspectX / aspectY;
        }
        float left = Math.max(0, Math.min(centerX - width / 2, bitmap.getWidth() - width));
        float top = Math.max(0, Math.min(centerY - height / 2, bitmap.getHeight() - height));
        crop.set(left, top, left + width, top + height);
    }

    /**
     * Bitmap pixels to view pixels: fitted and centred, then flipped.
     */
    private Matrix imageMatrix() {
        Matrix matrix = new Matrix();
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return matrix;
        }
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        matrix.postScale(flippedHorizontally ? -1 : 1, flippedVertically ? -1 : 1,
                bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
        return matrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        Matrix matrix = imageMatrix();
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF shown = new RectF(crop);
        matrix.mapRect(image);
        matrix.mapRect(shown);
        canvas.drawRect(image.left, image.top, image.right, shown.top, dimPaint);
        canvas.drawRect(image.left, shown.bottom, image.right, image.bottom, dimPaint);
        canvas.drawRect(image.left, shown.top, shown.left, shown.bottom, dimPaint);
        canvas.drawRect(shown.right, shown.top, image.right, shown.bottom, dimPaint);
        canvas.drawRect(shown, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        Matrix inverse = new Matrix();
        imageMatrix().invert(inverse);
        float[] point = {event.getX(), event.getY()};
        inverse.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float touch = cornerTouch * (float) bitmap.getWidth() / Math.max(1, getWidth());
                float[] corners = {crop.left, crop.top, crop.right, crop.top, crop.right, crop.bottom, crop.left, crop.bottom};
                dragCorner = -1;
                for (int i = 0; i < 4; i++) {
                    if (Math.hypot(corners[2 * i] - point[0], corners[2 * i + 1] - point[1]) <= touch) {
                        dragCorner = i;
                    }
                }
                dragging = dragCorner >= 0 || crop.contains(point[0], point[1]);
                lastX = point[0];
                lastY = point[1];
                return dragging;
            }
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return false;
                }
                if (dragCorner < 0) {
                    float dx = Math.max(-crop.left, Math.min(point[0] - lastX, bitmap.getWidth() - crop.right));
                    float dy = Math.max(-crop.top, Math.min(point[1] - lastY, bitmap.getHeight() - crop.bottom));
                    crop.offset(dx, dy);
                } else {
                    moveCorner(point[0], point[1]);
                }
                lastX = point[0];
                lastY = point[1];
                invalidate();
                return true;
            default:
                dragging = false;
                dragCorner = -1;
                return true;
        }
    }

    private void moveCorner(float x, float y) {
        float minSide = Math.max(1, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 10f);
        x = Math.max(0, Math.min(x, bitmap.getWidth()));
        y = Math.max(0, Math.min(y, bitmap.getHeight()));
        boolean left = dragCorner == 0 || dragCorner == 3;
        boolean top = dragCorner == 0 || dragCorner == 1;
        float anchorX = left ? crop.right : crop.left;
        float anchorY = top ? crop.bottom : crop.top;
        float width = Math.max(minSide, Math.abs(anchorX - x));
        float height = Math.max(minSide, Math.abs(anchorY - y));
        if (aspectX > 0 && aspectY > 0) {
            height = width * aspectY / aspectX;
            float maxHeight = top ? anchorY : bitmap.getHeight() - anchorY;
            float maxWidth = left ? anchorX : bitmap.getWidth() - anchorX;
            if (height > maxHeight) {
                height = maxHeight;
                width = height * aspectX / aspectY;
            }
            if (width > maxWidth) {
                width = maxWidth;
                height = width * aspectY / aspectX;
            }
        }
        crop.set(left ? anchorX - width : anchorX, top ? anchorY - height : anchorY,
                left ? anchorX : anchorX + width, top ? anchorY : anchorY + height);
        crop.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }
}
