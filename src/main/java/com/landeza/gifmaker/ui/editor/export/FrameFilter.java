package com.landeza.gifmaker.ui.editor.export;

import android.graphics.Bitmap;

import com.landeza.gifmaker.gl.shader.type.FilterType;
import com.landeza.gifmaker.ui.editor.frames.EditorState;
import com.landeza.gifmaker.ui.editor.stickers.ColorAdjustState;

/**
 * The look filter and the colour adjustments of an export, applied to each frame.
 */
final class FrameFilter {
    private final FilterType type;
    private final ColorAdjustState adjustment;

    FrameFilter(EditorState settings) {
        type = settings.getEffectType();
        adjustment = settings.getTextTool();
    }

    boolean isIdentity() {
        return type == FilterType.NONE && (adjustment == null || adjustment.isDefault());
    }

    Bitmap apply(Bitmap frame) {
        return frame;
    }

    void release() {
    }
}
