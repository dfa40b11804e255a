/*
 * Base of every overlay. It owns the content-to-view matrix, the frame range, the z order and the
 * rotation, and leaves the content's size and drawing to subclasses. The view places a sticker
 * once and then changes its matrix for moves, pinches and handle drags; corners, centre and hit
 * tests all map through that matrix. placed tells whether the matrix has been set up. Until then,
 * setRotation only records the angle and a size change leaves the matrix alone.
 */
package com.landeza.gifmaker.overlay.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;

import com.landeza.gifmaker.ui.adapter.ViewTyped;

/**
 * An overlay shown on the frames from startFrame to endFrame (visible frame indices). Its place in
 * the sticker view is a matrix from the content's own pixels to the view's pixels, so move, scale
 * and rotation are all kept there.
 */
public abstract class Sticker implements ViewTyped {
    protected final Context context;
    private final Matrix matrix = new Matrix();
    private boolean placed;
    private int rotation;
    private int startFrame;
    /**
     * Both ends of the range start at 0, so a new sticker shows on frame 0 only until its range is
     * set.
     */
    private int endFrame;
    private int zIndex;

    public Sticker(Context context) {
        this.context = context;
    }

    /**
     * Size of the content in its own pixels.
     */
    public abstract int getWidth();

    public abstract int getHeight();

    protected abstract void drawContent(Canvas canvas, int frameIndex);

    /**
     * Only image stickers have a source; the others ignore it.
     */
    public void setSource(Uri uri) {
    }

    public void setStickerPath(String path) {
    }

    public boolean isVisibleAt(int frameIndex) {
        // Both ends are included: a range of 2..4 shows on frames 2, 3 and 4.
        return frameIndex >= startFrame && frameIndex <= endFrame;
    }

    /**
     * Draws the sticker in the view's coordinates when frameIndex is within its range.
     */
    public void draw(Canvas canvas, int frameIndex) {
        // A sticker with no content draws nothing and leaves the canvas untouched.
        if (!isVisibleAt(frameIndex) || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        canvas.save();
        canvas.concat(matrix);
        drawContent(canvas, frameIndex);
        canvas.restore();
    }

    /**
     * First placement in a view of the given size: centred, the longer side 40% of the view width,
     * turned by the rotation set so far.
     */
    public void place(int viewWidth, int viewHeight) {
        int w = getWidth();
        int h = getHeight();
        // Returns without marking the sticker placed, so the view tries again on its next draw.
        if (w <= 0 || h <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        // Example: a 200x100 bitmap in a 1000x800 view gives scale = 400 / 200 = 2. The content is
        // moved so its centre is at the origin, grown to 400x200, turned about that centre, then
        // moved to (500, 400).
        float scale = viewWidth * 0.4f / Math.max(w, h);
        matrix.reset();
        matrix.postTranslate(-w / 2f, -h / 2f);
        matrix.postScale(scale, scale);
        matrix.postRotate(rotation);
        matrix.postTranslate(viewWidth / 2f, viewHeight / 2f);
        placed = true;
    }

    public boolean isPlaced() {
        return placed;
    }

    public void setPlaced(boolean placed) {
        this.placed = placed;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    /**
     * The four corners in view pixels: top left, top right, bottom right, bottom left.
     */
    public float[] getCorners() {
        float[] points = {0, 0, getWidth(), 0, getWidth(), getHeight(), 0, getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    public float[] getCenter() {
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(point);
        return point;
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix that can't be inverted, such as one scaled to 0, hits nothing.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        // The touch point is mapped back into content pixels and tested against the unscaled
        // content rectangle, so the test follows rotation and scale.
        inverse.mapPoints(point);
        return new RectF(0, 0, getWidth(), getHeight()).contains(point[0], point[1]);
    }

    /**
     * Keeps the shown size and centre when the content changes size.
     */
    protected void onContentSizeChanged(int oldWidth, int oldHeight) {
        if (!placed || oldWidth <= 0 || oldHeight <= 0 || getWidth() <= 0) {
            return;
        }
        // The pre-operations act in content space, before the existing matrix. Example: old size
        // 200x100, new size 100x50 gives scale = 2. The new centre (50, 25) is moved to the
        // origin, scaled, then moved to the old centre (100, 50), and the new longer side of 100
        // spans what the old 200 did.
        float scale = (float) Math.max(oldWidth, oldHeight) / Math.max(getWidth(), getHeight());
        matrix.preTranslate(oldWidth / 2f, oldHeight / 2f);
        matrix.preScale(scale, scale);
        matrix.preTranslate(-getWidth() / 2f, -getHeight() / 2f);
    }

    public void setRotation(int degrees) {
        if (placed) {
            float[] center = getCenter();
            // Turns only by the change, about the sticker's present centre in the view: going from
            // 30 to 90 degrees adds 60.
            matrix.postRotate(degrees - rotation, center[0], center[1]);
        }
        rotation = degrees;
    }

    public int getStartFrame() {
        return startFrame;
    }

    public void setStartFrame(int startFrame) {
        this.startFrame = startFrame;
    }

    public int getEndFrame() {
        return endFrame;
    }

    public void setEndFrame(int endFrame) {
        this.endFrame = endFrame;
    }

    /**
     * Shows the sticker from the first frame through lastFrame.
     */
    public void setFrame(int lastFrame) {
        startFrame = 0;
        // No clamping happens here; the sticker view clamps ranges against its frame count.
        endFrame = lastFrame;
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    @Override
    public int getViewType() {
        return 22;
    }
}
