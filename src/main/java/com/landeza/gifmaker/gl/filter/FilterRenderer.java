/*
 * Holds the image and output sizes, the filter choice and a texture handle for a GL filter pass,
 * and passes them on to an EditorFilterGroup. The four size setters only store values; they reach
 * the group when updateSize runs, which setFilterType does after installing a new filter program.
 * Only setFilterType and releaseTexture are synchronized on the instance. The static vertex and
 * texture-coordinate buffers are shared by every instance.
 */
package com.landeza.gifmaker.gl.filter;

import android.content.Context;
import android.opengl.GLES20;

import com.landeza.gifmaker.filter.EditorFilterGroup;
import com.landeza.gifmaker.core.gl.base.program.FilterProgram;
import com.landeza.gifmaker.gl.shader.type.FilterFactory;
import com.landeza.gifmaker.gl.shader.type.FilterType;
import com.landeza.gifmaker.gl.util.TextureRotationUtil;
import com.landeza.gifmaker.core.util.AppContext;
import com.landeza.gifmaker.ui.editor.renderer.EditorRenderer.RenderMode;
import com.landeza.gifmaker.ui.editor.stickers.ColorAdjustState;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public abstract class FilterRenderer {
    private final RenderMode renderMode;
    private int imageHeight;
    private int imageWidth;
    private int outputWidth;
    private int outputHeight;
    /**
     * Starts as NONE, so calling setFilterType(FilterType.NONE) before any other type returns
     * early and installs no program.
     */
    private FilterType filterType = FilterType.NONE;
    /**
     * -1 means no texture is held. releaseTexture checks for this value, and a second release
     * after a delete does nothing.
     */
    private int textureId = -1;
    private EditorFilterGroup filterGroup;
    /**
     * These are shared by all instances. Export-mode instances use whatever an earlier instance
     * left here.
     */
    public static FloatBuffer cubeBuffer;
    public static FloatBuffer textureBuffer;

    public FilterRenderer(Context context, RenderMode renderMode) {
        this.renderMode = renderMode;
        AppContext.instance.initialize(context);

        filterGroup = new EditorFilterGroup();

        // The shared vertex and texture coordinate buffers are only set up outside export mode
        if (renderMode != RenderMode.EXPORT_MODE) {
            // Each float takes 4 bytes, so the capacity is the array length times 4. OpenGL reads
            // client-side arrays from direct buffers in native byte order.
            cubeBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.INSTANCE.getCUBE().length * 4)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer();
            textureBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.INSTANCE.getTEXTURE_NO_ROTATION().length * 4)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer();
            // put leaves the position at the end. position(0) rewinds the buffer so readers start
            // at the first coordinate.
            cubeBuffer.put(TextureRotationUtil.INSTANCE.getCUBE()).position(0);
            textureBuffer.put(TextureRotationUtil.INSTANCE.getTEXTURE_NO_ROTATION()).position(0);
        }
    }

    public final synchronized void setFilterType(FilterType type) {
        // Enum identity check: selecting the same type again neither creates nor prepares a new
        // program.
        if (this.filterType == type) {
            return;
        }
        this.filterType = type;
        FilterProgram filter = FilterFactory.Companion.create(type);
        // The new program is prepared and handed to the group, then updateSize pushes the stored
        // sizes so the new filter receives them.
        filter.prepare();
        filterGroup.setFilter(filter);
        updateSize();
    }

    public final synchronized void releaseTexture() {
        if (textureId != -1) {
            // Needs the GL context that created the texture to be current on the calling thread.
            // Resetting to -1 makes the next call a no-op.
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = -1;
        }
    }

    public final EditorFilterGroup getFilterGroup() {
        return filterGroup;
    }

    public final int getTextureId() {
        return textureId;
    }

    public final void destroy() {
        filterGroup.destroy();
    }

    /**
     * Sends the output size first, then the image size. Any dimension never set arrives as 0.
     */
    protected final void updateSize() {
        filterGroup.setOutputSize(outputWidth, outputHeight);
        filterGroup.setImageSize(imageWidth, imageHeight);
    }

    public final void setAdjustment(ColorAdjustState adjustState) {
        filterGroup.applyAdjustments(adjustState);
    }

    public final void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public final void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public final void setOutputHeight(int outputHeight) {
        this.outputHeight = outputHeight;
    }

    public final void setOutputWidth(int outputWidth) {
        this.outputWidth = outputWidth;
    }

    public final void setTextureId(int textureId) {
        this.textureId = textureId;
    }
}
