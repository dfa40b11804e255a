/*
 * Keeps the intermediate results in two framebuffer textures used in turn, so no pass reads the
 * texture it is writing. When draw starts it remembers which framebuffer is bound and sends the
 * last pass there. Setters and draw share one lock, so sizes, matrix and filter list never change
 * mid-frame. The framebuffers are made lazily in draw and rebuilt when the image size changes;
 * destroy frees them and releases the filters.
 */
package com.landeza.gifmaker.core.gl.base;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.landeza.gifmaker.core.gl.base.program.FilterProgram;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs its filters one after another: each draws the previous one's result from a framebuffer
 * texture of the image size, the last one draws into the framebuffer bound by the caller at the
 * output size, turned by the MVP matrix. The first filter reads the caller's texture with the
 * caller's texture coordinates.
 */
public class FilterGroup {
    /**
     * Two triangles covering the whole viewport, in triangle-strip order: bottom-left,
     * bottom-right, top-left, top-right.
     */
    private static final float[] QUAD = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /**
     * Matches QUAD corner for corner, so every pass after the first copies the previous
     * framebuffer texture without flipping or cropping it.
     */
    private static final float[] QUAD_TEXTURE = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    private final List<FilterProgram> filters = new ArrayList<>();
    /**
     * Direct, native-order buffers, because glVertexAttribPointer reads the vertex data straight
     * from native memory.
     */
    private final FloatBuffer quadBuffer = floatBuffer(QUAD);
    private final FloatBuffer quadTextureBuffer = floatBuffer(QUAD_TEXTURE);
    /**
     * Intermediate passes draw with identity, so only the final pass is turned or scaled by
     * mvpMatrix.
     */
    private final float[] identity = new float[16];
    private final float[] mvpMatrix = new float[16];
    /**
     * Two framebuffers with their colour textures, or null before the first draw and after
     * destroy.
     */
    private int[] frameBuffers;
    private int[] frameBufferTextures;
    /**
     * The size the framebuffer textures were made at. createFrameBuffers compares it with the
     * image size to decide whether to rebuild.
     */
    private int frameBufferWidth;
    private int frameBufferHeight;
    private int imageWidth;
    private int imageHeight;
    private int outputWidth;
    private int outputHeight;

    public FilterGroup() {
        Matrix.setIdentityM(identity, 0);
        Matrix.setIdentityM(mvpMatrix, 0);
    }

    private static FloatBuffer floatBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /**
     * prepare only queues building the program, so a new filter becomes usable at its first draw
     * on the GL thread. Each filter gets the current image size, which may still be 0 by 0 before
     * setImageSize.
     */
    public synchronized void setFilters(List<? extends FilterProgram> list) {
        filters.clear();
        filters.addAll(list);
        for (FilterProgram filter : filters) {
            if (!filter.isInitialized()) {
                filter.prepare();
            }
            filter.setImageSize(imageWidth, imageHeight);
        }
    }

    public synchronized void setOutputSize(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    public synchronized void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
        for (FilterProgram filter : filters) {
            filter.setImageSize(width, height);
        }
    }

    /**
     * Copies the first 16 values, so the caller may reuse its array; a shorter array throws.
     */
    public synchronized void setMvpMatrix(float[] matrix) {
        System.arraycopy(matrix, 0, mvpMatrix, 0, 16);
    }

    /**
     * Call on the GL thread.
     */
    public synchronized void draw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        if (filters.isEmpty()) {
            return;
        }
        // Remembers the framebuffer the caller bound, 0 for the default one, so the last pass
        // draws back into it rather than into one of the group's own.
        int[] target = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, target, 0);
        createFrameBuffers();
        int input = textureId;
        // With three filters, pass 0 draws the caller's texture into framebuffer 0, pass 1 reads
        // texture 0 into framebuffer 1, and pass 2 reads texture 1 into the caller's target. With
        // one filter, pass 0 is also the last and draws straight to the target.
        for (int i = 0; i < filters.size(); i++) {
            FilterProgram filter = filters.get(i);
            boolean last = i == filters.size() - 1;
            if (last) {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, target[0]);
                GLES20.glViewport(0, 0, outputWidth, outputHeight);
                filter.setMvpMatrix(mvpMatrix);
            } else {
                // Alternating with i % 2 keeps each pass from writing to the texture it reads,
                // since sampling and drawing the same texture at once gives undefined results.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[i % 2]);
                GLES20.glViewport(0, 0, frameBufferWidth, frameBufferHeight);
                filter.setMvpMatrix(identity);
            }
            // Transparent black, so whatever the quad leaves uncovered stays empty, for example
            // when the MVP matrix shrinks it.
            GLES20.glClearColor(0f, 0f, 0f, 0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            // Only the first pass uses the caller's buffers, because only the caller's texture may
            // need its own coordinates. Later passes cover whole framebuffer textures.
            if (i == 0) {
                filter.draw(input, cubeBuffer, textureBuffer);
            } else {
                filter.draw(input, quadBuffer, quadTextureBuffer);
            }
            if (!last) {
                input = frameBufferTextures[i % 2];
            }
        }
    }

    private void createFrameBuffers() {
        // At least 1 by 1, so framebuffers can be made even before an image size is known.
        int width = Math.max(1, imageWidth);
        int height = Math.max(1, imageHeight);
        if (frameBuffers != null && width == frameBufferWidth && height == frameBufferHeight) {
            return;
        }
        deleteFrameBuffers();
        frameBuffers = new int[2];
        frameBufferTextures = new int[2];
        GLES20.glGenFramebuffers(2, frameBuffers, 0);
        GLES20.glGenTextures(2, frameBufferTextures, 0);
        for (int i = 0; i < 2; i++) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameBufferTextures[i]);
            // A null data pointer allocates the texture storage without uploading pixels.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            // No mipmaps and edge clamping, which OpenGL ES 2.0 requires for textures whose sides
            // are not powers of two.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[i]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, frameBufferTextures[i], 0);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        frameBufferWidth = width;
        frameBufferHeight = height;
    }

    /**
     * Nulls the arrays, so a second call does nothing and the next createFrameBuffers rebuilds.
     */
    private void deleteFrameBuffers() {
        if (frameBuffers != null) {
            GLES20.glDeleteTextures(2, frameBufferTextures, 0);
            GLES20.glDeleteFramebuffers(2, frameBuffers, 0);
            frameBuffers = null;
            frameBufferTextures = null;
        }
    }

    /**
     * Deletes GL objects, so it must run on the GL thread with the context current. Released
     * filters then draw nothing until prepared again, which setFilters does for any filter that is
     * not initialized.
     */
    public synchronized void destroy() {
        deleteFrameBuffers();
        for (FilterProgram filter : filters) {
            filter.release();
        }
    }
}
