/*
 * Draws an export frame off screen through the inherited filter group and reads the result back
 * into a new bitmap. start creates an EGL context with a 1 by 1 pbuffer only so that a context can
 * be current. The drawing itself goes to a framebuffer whose texture matches the frame's size.
 * Call start, then any number of render calls, then release, all on the same thread, since the
 * context is current only there.
 */
package com.landeza.gifmaker.ui.editor.renderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

import com.landeza.gifmaker.core.util.TextureLoader;
import com.landeza.gifmaker.gl.filter.FilterRenderer;
import com.landeza.gifmaker.gl.util.TextureRotationUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Runs an export frame through the filter group off screen: its own EGL context on the calling
 * thread, a framebuffer of the frame's size, read back into a bitmap. Use it from one thread.
 */
public final class ExportRenderer extends FilterRenderer {
    /**
     * Texture coordinates covering the whole texture, paired with the cube vertices for every
     * draw.
     */
    private static final float[] TEXTURE = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    private final FloatBuffer cube = floatBuffer(TextureRotationUtil.INSTANCE.getCUBE());
    private final FloatBuffer texture = floatBuffer(TEXTURE);
    /**
     * The EGL_NO_* values mark what has not been created; release checks them.
     */
    private EGLDisplay display = EGL14.EGL_NO_DISPLAY;
    private EGLContext context = EGL14.EGL_NO_CONTEXT;
    private EGLSurface surface = EGL14.EGL_NO_SURFACE;
    /**
     * Created on the first render and rebuilt whenever the frame size changes.
     */
    private int[] frameBuffer;
    private int[] frameBufferTexture;
    private int width;
    private int height;

    public ExportRenderer(Context context) {
        super(context, EditorRenderer.RenderMode.EXPORT_MODE);
    }

    private static FloatBuffer floatBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /**
     * Makes the EGL context current on this thread; false when there is no GL.
     */
    public boolean start() {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // eglInitialize writes the major and minor versions into version[0] and version[1].
        if (display == null || display == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(display, version, 0, version, 1)) {
            return false;
        }
        // Asks for 8-bit RGBA, OpenGL ES 2 and pbuffer support.
        int[] attributes = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Takes the first matching config; a count of 0 means none matched.
        if (!EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            return false;
        }
        context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        // A 1 by 1 surface is enough, because render never draws to it.
        surface = EGL14.eglCreatePbufferSurface(display, configs[0],
                new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
        // True only if the context and surface both exist and are current on this thread.
        return context != null && context != EGL14.EGL_NO_CONTEXT && surface != null
                && surface != EGL14.EGL_NO_SURFACE && EGL14.eglMakeCurrent(display, surface, surface, context);
    }

    public Bitmap render(Bitmap frame) {
        // For example, frames that are all 480 by 270 share one framebuffer, and a frame of
        // another size replaces it.
        if (frameBuffer == null || frame.getWidth() != width || frame.getHeight() != height) {
            createFrameBuffer(frame.getWidth(), frame.getHeight());
        }
        // The frame becomes the input texture; the framebuffer's texture is the output.
        setTextureId(TextureLoader.instance.loadTexture(frame, getTextureId()));
        // Image and output sizes both equal the frame, so the filter group draws it one to one.
        setImageWidth(width);
        setImageHeight(height);
        setOutputWidth(width);
        setOutputHeight(height);
        updateSize();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        getFilterGroup().draw(getTextureId(), cube, texture);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        // The texture's first row was the bitmap's top row, so the rows come back in bitmap order
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        int[] argb = new int[width * height];
        pixels.rewind();
        for (int i = 0; i < argb.length; i++) {
            // Each pixel arrives as R, G, B, A bytes and is packed as ARGB, e.g. FF 00 00 80
            // becomes 0x80FF0000.
            int r = pixels.get() & 0xff;
            int g = pixels.get() & 0xff;
            int b = pixels.get() & 0xff;
            int a = pixels.get() & 0xff;
            argb[i] = a << 24 | r << 16 | g << 8 | b;
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    private void createFrameBuffer(int width, int height) {
        // Deletes the old objects first, so only one framebuffer exists at a time.
        deleteFrameBuffer();
        this.width = width;
        this.height = height;
        frameBuffer = new int[1];
        frameBufferTexture = new int[1];
        GLES20.glGenFramebuffers(1, frameBuffer, 0);
        GLES20.glGenTextures(1, frameBufferTexture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameBufferTexture[0]);
        // Allocates an empty RGBA texture of the frame's size; null means no initial data.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        // Attaching the texture makes it the target of every draw while the framebuffer is bound.
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, frameBufferTexture[0], 0);
        // Unbinds so later calls draw to the default surface until render binds the framebuffer
        // again.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    private void deleteFrameBuffer() {
        if (frameBuffer != null) {
            GLES20.glDeleteFramebuffers(1, frameBuffer, 0);
            GLES20.glDeleteTextures(1, frameBufferTexture, 0);
            frameBuffer = null;
        }
    }

    public void release() {
        if (display != EGL14.EGL_NO_DISPLAY && display != null) {
            if (context != EGL14.EGL_NO_CONTEXT && context != null) {
                // GL objects are deleted while the context is still current, before it is unbound
                // and destroyed.
                deleteFrameBuffer();
                releaseTexture();
                destroy();
                EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                EGL14.eglDestroyContext(display, context);
            }
            if (surface != EGL14.EGL_NO_SURFACE && surface != null) {
                EGL14.eglDestroySurface(display, surface);
            }
            EGL14.eglTerminate(display);
        }
        // Resetting display makes a second release do nothing.
        display = EGL14.EGL_NO_DISPLAY;
    }
}
