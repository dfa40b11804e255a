/*
 * Shared by GifDecodeTask and VideoTrimTask, which call begin once per decode and then add once
 * per frame. begin sets the session size only for a new project. add fits every frame to whatever
 * size the sequence already holds, so frames from any source line up with those already there.
 */
package com.landeza.gifmaker.ui.editor.export;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.landeza.gifmaker.cache.CacheManager;
import com.landeza.gifmaker.ui.editor.EditorSession;
import com.landeza.gifmaker.ui.editor.frames.BitmapKey;
import com.landeza.gifmaker.ui.editor.frames.FrameSequence;

/**
 * Writes decoded frames into the editor session as PhotoFrameProcessor does: bitmaps in CacheManager
 * under their key, a BitmapKey per frame in EditorSession's FrameSequence.
 */
final class SessionFrames {

    private SessionFrames() {
    }

    /**
     * CREATE_NEW empties the sequence and the cache and takes this size and rate; ADD_MORE_FRAME
     * keeps the session's own.
     */
    static void begin(int width, int height, int fps) {
        if (EditorSession.INSTANCE.getCurrentMode() == EditorSession.EditorMode.CREATE_NEW) {
            FrameSequence sequence = EditorSession.INSTANCE.getFrames();
            // Clears the old frames and their cached bitmaps together, so no stale key remains.
            sequence.clear();
            CacheManager.INSTANCE.clear();
            sequence.setWidth(width);
            sequence.setHeight(height);
            // The output size starts out equal to the frame size.
            sequence.setOutputWidth(width);
            sequence.setOutputHeight(height);
            sequence.setFps(fps);
        }
    }

    /**
     * Fits the frame into the session's size (scaled to fit, centred), caches it and appends it.
     */
    static void add(String key, Bitmap frame) {
        FrameSequence sequence = EditorSession.INSTANCE.getFrames();
        int width = sequence.getWidth();
        int height = sequence.getHeight();
        Bitmap fitted = frame;
        // For example, a 400 by 200 frame placed into 300 by 300 gets scale min(0.75, 1.5) = 0.75.
        // It becomes 300 by 150 and is drawn 75 px down, with transparent bars above and below.
        if (frame.getWidth() != width || frame.getHeight() != height) {
            fitted = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            float scale = Math.min((float) width / frame.getWidth(), (float) height / frame.getHeight());
            // Math.max keeps a very thin frame from scaling to zero pixels.
            Bitmap scaled = Bitmap.createScaledBitmap(frame, Math.max(1, Math.round(frame.getWidth() * scale)),
                    Math.max(1, Math.round(frame.getHeight() * scale)), true);
            new Canvas(fitted).drawBitmap(scaled, (width - scaled.getWidth()) / 2f,
                    (height - scaled.getHeight()) / 2f, new Paint(Paint.FILTER_BITMAP_FLAG));
            scaled.recycle();
        }
        CacheManager.INSTANCE.put(key, fitted);
        // Only the fitted copy made here is recycled; the caller's frame is left alone.
        if (fitted != frame) {
            fitted.recycle();
        }
        sequence.addFrame(new BitmapKey(key));
    }
}
