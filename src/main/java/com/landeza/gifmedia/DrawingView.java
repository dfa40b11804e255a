/*
 * Collects finger strokes into two parallel lists, one of paths and one of paints, and draws every
 * finished stroke with the stroke in progress on top. Touch events grow currentPath. On lift, that
 * path and its paint are stored and a fresh pair is made, so each stored stroke keeps its own
 * colour, width and erase mode. undo and redo move the newest path/paint pair between the drawn
 * lists and the undone lists. After each change, a registered listener learns whether strokes
 * exist and whether undone ones remain.
 */
package com.landeza.gifmedia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class DrawingView extends View {

    /**
     * The stroke being drawn; replaced by a new Path on each lift, so stored paths are not
     * extended further.
     */
    private Path currentPath;
    private Paint currentPaint;
    /**
     * Paired with paths by index: paints.get(i) draws paths.get(i), and every add or remove
     * touches both lists together.
     */
    private ArrayList<Paint> paints = new ArrayList<>();
    private ArrayList<Path> paths = new ArrayList<>();

    /**
     * Strokes taken off by undo() and put back by redo(). The same pairing rule applies.
     */
    private ArrayList<Paint> undonePaints = new ArrayList<>();
    private ArrayList<Path> undonePaths = new ArrayList<>();

    /**
     * When false, onTouchEvent returns false without touching the path.
     */
    private boolean drawEnabled = true;
    private boolean erasing = false;
    /**
     * Kept so resetPaint gives each new stroke's paint the last chosen colour.
     */
    private int color = 0xff660000;
    private int strokeWidth = 10;

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }
    /**
     * The bitmap last returned by getBitmap; it is recycled on the next call, so an older result
     * must not be drawn after that.
     */
    private Bitmap cachedBitmap;
    public DrawingView(Context context) {
        super(context);
        initialize();
    }

    /**
     * Relies on the pairing rule; a paints list shorter than paths would throw here.
     */
    private void drawPaths(Canvas canvas) {
        int i = 0;
        for (Path path : paths) {
            canvas.drawPath(path, paints.get(i++));
        }
    }

    private void initialize() {
        currentPath = new Path();
        resetPaint();
    }

    /**
     * Builds a new Paint instead of changing the old one, because the old one now belongs to a
     * stored stroke; erase mode is reapplied if still on.
     */
    private void resetPaint() {
        currentPaint = new Paint();
        currentPaint.setColor(color);
        currentPaint.setAntiAlias(true);
        currentPaint.setStrokeWidth(strokeWidth);
        if (erasing) {
            currentPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        currentPaint.setStyle(Paint.Style.STROKE);
        currentPaint.setStrokeJoin(Paint.Join.ROUND);
        currentPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * The listener's parameters are named canUndo and canRedo; they receive hasDrawing and hasUndo
     * in that order.
     */
    private void notifyStateChanged() {
        boolean hasDrawing = paths.size() > 0;
        boolean hasUndo = undonePaths.size() > 0;
        if (drawListener != null) {
            drawListener.onStateChanged(hasDrawing, hasUndo);
        }
    }

    /**
     * Changes only the current paint, so stored strokes keep their mode; CLEAR makes the stroke
     * clear the pixels it covers instead of painting colour.
     */
    public void enableErase() {
        erasing = true;
        currentPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setColor(int color) {
        this.color = color;
        currentPaint.setColor(color);
    }

    public void disableErase() {
        erasing = false;
        currentPaint.setXfermode(null);
    }

    public boolean hasDrawing() {
        return paths.size() > 0;
    }

    /**
     * Draws only stored strokes, not the one in progress. Before layout the size is 0 and
     * Bitmap.createBitmap throws for a zero dimension.
     */
    public Bitmap getBitmap() {
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
        cachedBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(cachedBitmap);
        drawPaths(c);
        return cachedBitmap;
    }

    /**
     * Returns the live list, so changes by callers alter drawing and must keep the pairing with
     * paths.
     */
    public ArrayList<Paint> getPaints() {
        return paints;
    }

    public ArrayList<Path> getPaths() {
        return paths;
    }

    /**
     * Returns whether undone strokes still remain after this call, not whether one was restored:
     * with one undone stroke, redo restores it and returns false.
     */
    public boolean redo() {
        if (undonePaths.size() > 0) {
            paths.add(undonePaths.remove(undonePaths.size() - 1));
            paints.add(undonePaints.remove(undonePaints.size() - 1));
            invalidate();
            notifyStateChanged();
        }
        return undonePaths.size() > 0;
    }

    /**
     * Removes the newest drawn stroke and keeps it for redo(). Returns false when nothing is
     * drawn.
     */
    public boolean undo() {
        if (paths.size() > 0) {
            undonePaths.add(paths.remove(paths.size() - 1));
            undonePaints.add(paints.remove(paints.size() - 1));
            invalidate();
            notifyStateChanged();
            return true;
        }
        return false;
    }

    /**
     * Reapplies strokeWidth so a size set through setSize reaches the stroke in progress.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        currentPaint.setStrokeWidth(strokeWidth);
        drawPaths(canvas);
        canvas.drawPath(currentPath, currentPaint);
    }

    /**
     * DOWN starts a subpath, MOVE extends it, UP ends and stores it; any other action returns
     * false with no redraw.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float touchX = event.getX();
        float touchY = event.getY();
        if (!drawEnabled) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentPath.moveTo(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                currentPath.lineTo(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
                currentPath.lineTo(touchX, touchY);
                paths.add(currentPath);
                paints.add(currentPaint);
                // A new stroke ends the removed strokes' history, so none comes back above it.
                undonePaths.clear();
                undonePaints.clear();
                currentPath = new Path();
                // A new paint here keeps later setColor or enableErase calls off the stroke just
                // stored.
                resetPaint();
                notifyStateChanged();
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    public void setDrawEnable(boolean x) {
        this.drawEnabled = x;
    }

    DrawListener drawListener;

    /**
     * Notifies at once, so a new listener gets the current state without waiting for a change.
     */
    public void setDrawListener(DrawListener drawListener) {
        this.drawListener = drawListener;
        notifyStateChanged();
    }

    /**
     * Sets both the live paint and strokeWidth, so onDraw and the next resetPaint keep the size.
     */
    public void setSize(int size) {
        currentPaint.setStrokeWidth(size);
        strokeWidth = size;
    }

    /**
     * First argument is true when strokes are drawn; the second is true when undone strokes can be
     * restored.
     */
    public interface DrawListener {
        void onStateChanged(boolean canUndo, boolean canRedo);
    }
}
