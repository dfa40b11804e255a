package com.landeza.gifmaker.render;

import android.opengl.GLSurfaceView;

import com.landeza.gifmaker.gl.shader.type.FilterType;
import com.landeza.gifmaker.ui.editor.stickers.ColorAdjustState;

/**
 * A GLSurfaceView renderer that also takes mirroring, color, viewport, filter and matrix settings.
 */
public interface GifRenderer extends GLSurfaceView.Renderer {
    void setMirror(boolean isMirrorX, boolean isMirrorY);

    void setPreset(ColorAdjustState state);

    void setViewportWidth(int width);

    void setViewportHeight(int height);

    void setFilterType(FilterType type);

    void setMatrices(float[] mvp, float[] mtx);

    void onDestroy();
}
