/*
 * Custom view that holds the stickers, draws them in z order at the current frame and turns
 * touches into edits. Touch state carries across events. ACTION_DOWN chooses the mode (delete,
 * handle, move or none) and the sticker under the finger, and ACTION_POINTER_DOWN switches to a
 * pinch. ACTION_MOVE changes the selected sticker's matrix once the finger passes the touch slop,
 * and an ACTION_UP without movement is a tap. Only stickers whose class is exactly the editable
 * class are changed, and only while editing is on and the current frame is in their range.
 */
package com.landeza.gifmaker.overlay.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * The sticker layer over the preview. It draws the stickers whose frame range holds the current
 * frame; the stickers of the editable class can be selected, moved, pinched (scale and rotate),
 * turned and scaled with the bottom-right handle and deleted with the top-left handle. In the list
 * modes 1-3 (image stickers, text bubbles, GIF stickers) a tap is reported as that action.
 */
public class StickerView extends View {
    /**
     * Touch modes are set on down or pointer down and read on move.
     */
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_MOVE = 1;
    private static final int TOUCH_HANDLE = 2;
    private static final int TOUCH_PINCH = 3;

    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;
    private final int touchSlop;
    private StickerListener stickerListener;
    private Class<?> editableClass;
    private boolean editable;
    private int stickerMode;
    private int frameCount = Integer.MAX_VALUE;
    /**
     * onDraw reads this once at the start of a pass, so one pass draws every sticker at one index
     * even if the field changes meanwhile.
     */
    private volatile int frameIndex;
    /**
     * The selected sticker, whose border and handles are drawn.
     */
    private Sticker current;

    private int touchMode = TOUCH_NONE;
    private Sticker touched;
    /**
     * True when the down landed on the sticker that was already selected and being edited; only
     * such a tap reports onStickerSelected.
     */
    private boolean touchedSelected;
    /**
     * Set once a move passes the touch slop or a second finger comes down; a gesture that sets it
     * is not a tap.
     */
    private boolean moved;
    private float downX, downY, lastX, lastY;
    /**
     * Distance and angle at the previous handle or pinch event, from which each step's scale and
     * turn are found.
     */
    private float lastDistance, lastAngle;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.RED);
        handlePaint.setColor(Color.WHITE);
    }

    public void setStickerListener(StickerListener listener) {
        this.stickerListener = listener;
    }

    public void setStickerMode(int mode) {
        this.stickerMode = mode;
    }

    /**
     * Replaces the stickers of class cls with the given ones (the others stay) and makes cls the
     * editable class. A sticker new to the view becomes the selected one.
     */
    public void setStickers(List<? extends Sticker> list, Class<?> cls) {
        // Stickers of other classes are kept first, in their old order, so the given ones come
        // after them and draw above them at equal z index.
        List<Sticker> kept = new ArrayList<>();
        for (Sticker sticker : stickers) {
            if (sticker.getClass() != cls) {
                kept.add(sticker);
            }
        }
        for (Sticker sticker : list) {
            // Skips nulls and duplicates: a sticker already in kept, whether of another class or
            // earlier in the list, is added only once.
            if (sticker == null || kept.contains(sticker)) {
                continue;
            }
            // With several new stickers in the list, the last one becomes the selection.
            if (!stickers.contains(sticker)) {
                current = sticker;
            }
            clampRange(sticker);
            kept.add(sticker);
        }
        stickers.clear();
        stickers.addAll(kept);
        editableClass = cls;
        // Drops the selection when it was a sticker of class cls that the new list left out.
        if (current != null && !stickers.contains(current)) {
            current = null;
        }
        invalidate();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        invalidate();
    }

    public void removeSticker(Sticker sticker) {
        stickers.remove(sticker);
        if (current == sticker) {
            current = null;
        }
        invalidate();
    }

    /**
     * Clears the selection, so no sticker shows its handles.
     */
    public void clearSelection() {
        current = null;
        invalidate();
    }

    public List<Sticker> getAllStickers() {
        // A copy, so callers can't change the view's list through it.
        return new ArrayList<>(stickers);
    }

    /**
     * Keeps every sticker's range within the frames that are left.
     */
    public void setFrameCount(int count) {
        frameCount = count;
        for (Sticker sticker : stickers) {
            clampRange(sticker);
        }
        invalidate();
    }

    /**
     * Example: with 10 frames the last index is 9, so range 3..15 becomes 3..9 and range 12..15
     * becomes 9..9. With a count of 0 the last index is 0. Until setFrameCount is called,
     * frameCount is Integer.MAX_VALUE and nothing is clamped.
     */
    private void clampRange(Sticker sticker) {
        int last = Math.max(0, frameCount - 1);
        if (sticker.getEndFrame() > last) {
            sticker.setEndFrame(last);
        }
        if (sticker.getStartFrame() > sticker.getEndFrame()) {
            sticker.setStartFrame(sticker.getEndFrame());
        }
    }

    public void setFrameIndex(int index) {
        frameIndex = index;
    }

    public int getFrameIndex() {
        return frameIndex;
    }

    private boolean isEditing(Sticker sticker) {
        // The class has to match exactly, so a subclass of the editable class is not editable.
        return editable && sticker != null && sticker.getClass() == editableClass
                && stickers.contains(sticker) && sticker.isVisibleAt(frameIndex);
    }

    private List<Sticker> drawOrder() {
        List<Sticker> ordered = new ArrayList<>(stickers);
        // List.sort is stable, so stickers with equal z index keep list order and later ones draw
        // on top.
        ordered.sort((a, b) -> Integer.compare(a.getZIndex(), b.getZIndex()));
        return ordered;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int index = frameIndex;
        for (Sticker sticker : drawOrder()) {
            // Placement needs the view's size, so it waits for a draw; place() does nothing while
            // the view has no size.
            if (!sticker.isPlaced()) {
                sticker.place(getWidth(), getHeight());
            }
            sticker.draw(canvas, index);
        }
        if (isEditing(current)) {
            float[] c = current.getCorners();
            for (int i = 0; i < 4; i++) {
                int j = (i + 1) % 4;
                // Joins each corner to the next and the last back to the first, tracing the turned
                // outline.
                canvas.drawLine(c[2 * i], c[2 * i + 1], c[2 * j], c[2 * j + 1], borderPaint);
            }
            // The delete handle sits at the content's top-left corner and the scale-and-turn
            // handle at its bottom-right; both move with the rotation.
            canvas.drawCircle(c[0], c[1], handleRadius, deletePaint);
            canvas.drawCircle(c[4], c[5], handleRadius, handlePaint);
        }
    }

    private Sticker findSticker(float x, float y) {
        List<Sticker> ordered = drawOrder();
        // Walks down from the top of the draw order, so the topmost sticker under the point wins.
        for (int i = ordered.size() - 1; i >= 0; i--) {
            Sticker sticker = ordered.get(i);
            if (sticker.isPlaced() && sticker.isVisibleAt(frameIndex) && sticker.contains(x, y)) {
                return sticker;
            }
        }
        return null;
    }

    private boolean nearHandle(float[] corners, int corner, float x, float y) {
        float dx = corners[2 * corner] - x;
        float dy = corners[2 * corner + 1] - y;
        // The hit area reaches twice the drawn radius: at density 2 the radius is 24 px, so a
        // touch within 48 px of the corner counts.
        return dx * dx + dy * dy <= handleRadius * handleRadius * 4;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                touchMode = TOUCH_NONE;
                // Handles are tested before the hit test, so they work where they stick out past
                // the sticker and win over stickers beneath.
                if (isEditing(current)) {
                    float[] corners = current.getCorners();
                    if (nearHandle(corners, 0, x, y)) {
                        Sticker removed = current;
                        // Deletion happens on the down itself; touched is cleared, so a following
                        // up reports no sticker.
                        removeSticker(removed);
                        if (stickerListener != null) {
                            stickerListener.onStickerRemoved(removed);
                        }
                        touched = null;
                        return true;
                    }
                    if (nearHandle(corners, 2, x, y)) {
                        touched = current;
                        touchMode = TOUCH_HANDLE;
                        float[] center = current.getCenter();
                        // Starting distance and angle from the sticker's centre, against which
                        // later moves give each step's scale and turn.
                        lastDistance = distance(center[0], center[1], x, y);
                        lastAngle = angle(center[0], center[1], x, y);
                        return true;
                    }
                }
                touched = findSticker(x, y);
                touchedSelected = touched != null && touched == current && isEditing(current);
                // A sticker of another class is still kept in touched for list-mode taps, but it
                // isn't selected or moved.
                if (touched != null && editable && touched.getClass() == editableClass) {
                    current = touched;
                    touchMode = TOUCH_MOVE;
                    invalidate();
                }
                return true;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                // A pinch starts only when exactly the second finger lands; a third finger doesn't
                // restart it.
                if (event.getPointerCount() == 2 && isEditing(current)) {
                    touchMode = TOUCH_PINCH;
                    // Marks the gesture as moved, so lifting the fingers isn't taken as a tap.
                    moved = true;
                    lastDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    lastAngle = angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                // Moves are ignored until the finger first leaves the slop square; after that
                // every move counts.
                if (!moved && Math.abs(x - downX) < touchSlop && Math.abs(y - downY) < touchSlop) {
                    return true;
                }
                moved = true;
                if (touchMode == TOUCH_MOVE && isEditing(current)) {
                    // On the first counted move, lastX and lastY still hold the down point, so the
                    // sticker catches up with the whole distance from there.
                    current.getMatrix().postTranslate(x - lastX, y - lastY);
                } else if (touchMode == TOUCH_HANDLE && isEditing(current)) {
                    float[] center = current.getCenter();
                    // Scales and turns about the sticker's centre by how far and in which
                    // direction the finger has moved relative to that centre.
                    transform(distance(center[0], center[1], x, y), angle(center[0], center[1], x, y), center);
                } else if (touchMode == TOUCH_PINCH && event.getPointerCount() >= 2 && isEditing(current)) {
                    // The pinch also pivots on the sticker's centre, not on the midpoint between
                    // the fingers.
                    transform(distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1)),
                            angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1)),
                            current.getCenter());
                }
                // The event's x and y belong to the first pointer.
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
                // An up with no move past the slop and no pinch counts as a tap.
                if (!moved) {
                    onTap();
                }
                touchMode = TOUCH_NONE;
                touched = null;
                return true;
            // A cancel clears the gesture without reporting a tap.
            case MotionEvent.ACTION_CANCEL:
                touchMode = TOUCH_NONE;
                touched = null;
                return true;
            default:
                // Returning true keeps the view receiving the rest of the gesture.
                return true;
        }
    }

    private void onTap() {
        Sticker tapped = touched;
        // In list modes every tap is reported, with a null sticker when it landed beside all
        // stickers; a sticker that was hit becomes the selection whatever its class.
        if (stickerMode >= 1 && stickerMode <= 3) {
            if (tapped != null) {
                current = tapped;
            }
            if (stickerListener != null) {
                stickerListener.onStickerAction(tapped, stickerMode);
            }
        }
        // Can fire in addition to the list-mode report.
        if (touchedSelected && stickerListener != null) {
            stickerListener.onStickerSelected(tapped);
        }
        invalidate();
    }

    private void transform(float distance, float angle, float[] center) {
        // Scaling is skipped when either distance is 0, so the ratio never divides by 0 or shrinks
        // the sticker to nothing. Example: a change from 100 to 150 px scales by 1.5.
        if (lastDistance > 0 && distance > 0) {
            float scale = distance / lastDistance;
            current.getMatrix().postScale(scale, scale, center[0], center[1]);
        }
        // Example: going from 10 to 40 degrees turns 30 degrees clockwise on screen, since y runs
        // down. A jump across ±180, such as 179 to −179, gives −358, which is the same turn as +2.
        current.getMatrix().postRotate(angle - lastAngle, center[0], center[1]);
        lastDistance = distance;
        lastAngle = angle;
    }

    private static float distance(float x0, float y0, float x1, float y1) {
        return (float) Math.hypot(x1 - x0, y1 - y0);
    }

    private static float angle(float x0, float y0, float x1, float y1) {
        // Returns degrees in (−180, 180]; because y runs down, a growing angle turns clockwise on
        // screen.
        return (float) Math.toDegrees(Math.atan2(y1 - y0, x1 - x0));
    }
}
