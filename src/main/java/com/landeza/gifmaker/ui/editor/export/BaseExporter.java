/*
 * Runs an export in a fixed order that subclasses implement. createTarget comes first, then begin
 * with the output size, frame count and delay, then encodeFrame once per rendered frame, then
 * finish. exportFile builds the frame order and reports progress, and renderFrame turns one edited
 * frame into a finished output bitmap. drawOverlays adds the stickers and erase strokes from
 * ExportBuffer. settings supplies the crop, flip, rotation, filter and output size.
 */
package com.landeza.gifmaker.ui.editor.export;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.landeza.gifmaker.overlay.sticker.Sticker;
import com.landeza.gifmaker.ui.editor.EditorSession;
import com.landeza.gifmaker.ui.editor.frames.BitmapKey;
import com.landeza.gifmaker.ui.editor.frames.EditorState;
import com.landeza.gifmaker.ui.editor.frames.FrameSequence;
import com.landeza.gifmaker.ui.editor.frames.OutputTarget;
import com.landeza.gifmaker.ui.editor.renderer.ExportBuffer;
import com.landeza.gifmaker.ui.editor.stickers.AngleState;
import com.landeza.gifmaker.ui.editor.stickers.CropState;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders every output frame from the edited frames and hands it to the encoder of a subclass:
 * the visible frames in their order (then back again for ping-pong), each cropped, flipped,
 * rotated, filtered, scaled to the output size and overlaid with what the editor composed
 * (ExportBuffer), each shown for the frame duration of the chosen speed.
 */
public abstract class BaseExporter {

    public interface ProgressListener {
        void updateProgress(int progress, int current, int total);
    }

    private boolean pingPong;
    private ProgressListener listener;
    /**
     * Starts as a fresh EditorState, so an export without setSettings uses its defaults.
     */
    protected EditorState settings = new EditorState();

    public void setEnabled(boolean pingPong) {
        this.pingPong = pingPong;
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void setSettings(EditorState settings) {
        this.settings = settings;
    }

    protected abstract OutputTarget createTarget();

    protected abstract boolean begin(OutputTarget target, int width, int height, int frameCount, int delay);

    protected abstract boolean encodeFrame(Bitmap frame, int delay);

    protected abstract void finish(OutputTarget target);

    /**
     * Returns the written file, or null when the encoder could not start.
     */
    public OutputTarget exportFile() {
        FrameSequence sequence = EditorSession.getFrames();
        // A copy, so the indexes in order keep pointing at the same frames for the whole export.
        List<BitmapKey> frames = new ArrayList<>(sequence.getVisibleFrames());
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < frames.size(); i++) {
            order.add(i);
        }
        if (pingPong) {
            // Both ends are left out so they don't show twice at the loop point: 4 frames play
            // 0,1,2,3,2,1, and with 1 or 2 frames nothing is added.
            for (int i = frames.size() - 2; i > 0; i--) {
                order.add(i);
            }
        }
        int delay = sequence.getFrameDurationMs();
        int[] size = getOutputSize(sequence);
        OutputTarget target = createTarget();
        // When begin fails, the target is closed and finish is never called.
        if (target == null || !begin(target, size[0], size[1], order.size(), delay)) {
            if (target != null) {
                target.close();
            }
            return null;
        }
        FrameFilter filter = new FrameFilter(settings);
        try {
            for (int i = 0; i < order.size(); i++) {
                int index = order.get(i);
                Bitmap source = frames.get(index).getPreviewBitmap();
                // A frame without a preview bitmap is skipped: nothing is encoded and no progress
                // is reported for that step.
                if (source == null) {
                    continue;
                }
                Bitmap frame = renderFrame(filter, source, index, size[0], size[1]);
                encodeFrame(frame, delay);
                // Recycled right after encoding, so encodeFrame must not keep the bitmap.
                frame.recycle();
                if (listener != null) {
                    // Percent of order entries done: the 3rd of 6 reports 50, 3 and 6.
                    listener.updateProgress((i + 1) * 100 / order.size(), i + 1, order.size());
                }
            }
        } finally {
            // Runs even if rendering throws, so the filter is always released and the encoder
            // finished.
            filter.release();
            finish(target);
        }
        return target;
    }

    /**
     * The size chosen in the export settings; without one, the canvas' output size turned by the
     * rotation.
     */
    protected int[] getOutputSize(FrameSequence sequence) {
        int width = settings.getOutputWidth();
        int height = settings.getOutputHeight();
        // The chosen size counts only when both sides are positive; otherwise each side falls back
        // to the output size and then to the raw size.
        if (width <= 0 || height <= 0) {
            width = sequence.getOutputWidth() > 0 ? sequence.getOutputWidth() : sequence.getWidth();
            height = sequence.getOutputHeight() > 0 ? sequence.getOutputHeight() : sequence.getHeight();
            // A quarter turn swaps the sides, so 640x480 at 90 or -90 degrees becomes 480x640.
            if (getAngle() % 180 != 0) {
                int swap = width;
                width = height;
                height = swap;
            }
        }
        // Each side is at least 1, because a bitmap can't be created with a zero side.
        return new int[]{Math.max(1, width), Math.max(1, height)};
    }

    private int getAngle() {
        AngleState angle = settings.getAngleState();
        return angle == null ? 0 : angle.getAngle();
    }

    protected Bitmap renderFrame(FrameFilter filter, Bitmap source, int frameIndex, int width, int height) {
        CropState crop = settings.getCropTool();
        // Starts as the whole source. intersect trims the crop to the source and leaves the whole
        // source when they don't overlap or the crop is empty.
        Rect cropRect = new Rect(0, 0, source.getWidth(), source.getHeight());
        if (crop != null && crop.getCropRect() != null && !crop.getCropRect().isEmpty()
                && cropRect.intersect(crop.getCropRect())) {
            cropRect = new Rect(cropRect);
        }
        Matrix matrix = new Matrix();
        if (crop != null) {
            // Flips are applied before the rotation, and createBitmap keeps the whole transformed
            // region, smoothed because filter is true.
            matrix.postScale(crop.isFlippedHorizontally() ? -1 : 1, crop.isFlippedVertically() ? -1 : 1);
        }
        matrix.postRotate(getAngle());
        Bitmap turned = Bitmap.createBitmap(source, cropRect.left, cropRect.top, cropRect.width(),
                cropRect.height(), matrix, true);
        Bitmap filtered = filter.apply(turned);

        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // Stretched to fill the output exactly, without keeping the aspect ratio: a 400x300 crop
        // drawn into 200x200 is scaled by 0.5 across and by about 0.67 down.
        canvas.drawBitmap(filtered, null, new Rect(0, 0, width, height), paint);
        // Each intermediate bitmap is recycled only when it is a separate bitmap, so the source
        // bitmap itself is never recycled here.
        if (filtered != turned) {
            filtered.recycle();
        }
        if (turned != source) {
            turned.recycle();
        }
        drawOverlays(canvas, frameIndex, width, height);
        return frame;
    }

    /**
     * Stickers and erase strokes are in the editor view's pixels, scaled here to the frame.
     */
    private void drawOverlays(Canvas canvas, int frameIndex, int width, int height) {
        ExportBuffer buffer = ExportBuffer.getInstance();
        // A zero buffer size falls back to the frame size, giving a scale of 1.
        int viewWidth = buffer.getWidth() > 0 ? buffer.getWidth() : width;
        int viewHeight = buffer.getHeight() > 0 ? buffer.getHeight() : height;
        canvas.save();
        // An editor view of 1080x1080 drawn into a 540x540 frame scales by 0.5, so the overlays
        // land where they were placed.
        canvas.scale((float) width / viewWidth, (float) height / viewHeight);
        canvas.clipRect(0, 0, viewWidth, viewHeight);
        for (Sticker sticker : buffer.getStickers()) {
            if (!sticker.isPlaced()) {
                // A sticker that hasn't been placed yet is laid out in the view's size first.
                sticker.place(viewWidth, viewHeight);
            }
            sticker.draw(canvas, frameIndex);
        }
        // Paths and paints are paired by index, and only as many pairs as both lists hold are
        // drawn.
        for (int i = 0; i < buffer.getPaths().size() && i < buffer.getPaints().size(); i++) {
            // A copy, so the CLEAR mode isn't set on the buffer's own paint.
            Paint erase = new Paint(buffer.getPaints().get(i));
            // CLEAR turns the stroke's pixels transparent in the frame itself, removing both the
            // picture and the stickers drawn before it.
            erase.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawPath(buffer.getPaths().get(i), erase);
        }
        canvas.restore();
    }
}
