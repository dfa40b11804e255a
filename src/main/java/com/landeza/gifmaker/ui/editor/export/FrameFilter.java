/*
 * Wraps the effect and colour adjustment from EditorState so an exporter can pass each frame
 * through apply and call release when it is done. The GL renderer is created lazily on the first
 * frame that needs it, and its EGL context becomes current on that thread, so apply and release
 * belong on one thread.
 */
package com.landeza.gifmaker.ui.editor.export;

import android.graphics.Bitmap;

import com.landeza.gifmaker.MvpApp;
import com.landeza.gifmaker.gl.shader.type.FilterType;
import com.landeza.gifmaker.ui.editor.frames.EditorState;
import com.landeza.gifmaker.ui.editor.renderer.ExportRenderer;
import com.landeza.gifmaker.ui.editor.stickers.ColorAdjustState;

/**
 * The look filter and the colour adjustments of an export, applied to each frame by the GL
 * renderer; with the plain look and default adjustments frames pass unchanged and no GL is used.
 */
final class FrameFilter {
    private final FilterType type;
    private final ColorAdjustState adjustment;
    /**
     * Stays null until apply first meets a non-identity filter.
     */
    private ExportRenderer renderer;
    private boolean started;

    FrameFilter(EditorState settings) {
        type = settings.getEffectType();
        adjustment = settings.getColorAdjustState();
    }

    boolean isIdentity() {
        return type == FilterType.NONE && (adjustment == null || adjustment.isDefault());
    }

    /**
     * Returns the filtered frame, or the frame itself when there is nothing to apply or no GL.
     */
    Bitmap apply(Bitmap frame) {
        if (isIdentity()) {
            return frame;
        }
        if (renderer == null) {
            renderer = new ExportRenderer(MvpApp.getApp());
            // When start fails, the renderer is kept and never retried, so every later frame comes
            // back unchanged.
            started = renderer.start();
            if (started) {
                renderer.setFilterType(type);
                if (adjustment != null) {
                    renderer.setAdjustment(adjustment);
                }
            }
        }
        return started ? renderer.render(frame) : frame;
    }

    void release() {
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
    }
}
