package com.landeza.gifmaker.render;

import android.opengl.GLSurfaceView;

import com.landeza.gifmaker.gl.shader.type.FilterType;
import com.landeza.gifmaker.ui.editor.stickers.ColorAdjustState;

/**
 * A GLSurfaceView renderer that also takes mirroring, colour adjustment, angle, frame, filter and
 * crop settings.
 */
public interface GifRenderer extends GLSurfaceView.Renderer {
    void setMirror(boolean isMirrorX, boolean isMirrorY);

    void setColorAdjust(ColorAdjustState state);

    void setAngle(int angle);

    void setFrameIndex(int frameIndex);

    void setFilterType(FilterType type);

    void setCrop(float[] scale, float[] translate);

    void onDestroy();
}
