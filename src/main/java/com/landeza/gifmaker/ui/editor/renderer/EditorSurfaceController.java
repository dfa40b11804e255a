/*
 * Implements GifRenderer for the editor's GLSurfaceView and serves as its renderer in when-dirty
 * mode, so drawing happens only after a requestRender. The UI thread sets the frame index, crop,
 * angle, mirror and colour adjustment and asks for a redraw. On the GL thread, onDrawFrame uploads
 * the frame's preview bitmap only when frameChanged is set, and otherwise redraws the existing
 * texture. Both threads touch this state, so crop, angle and mirror are guarded by this object's
 * lock, and frameIndex and frameChanged are volatile.
 */
package com.landeza.gifmaker.ui.editor.renderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import com.landeza.gifmaker.core.util.TextureLoader;
import com.landeza.gifmaker.gl.filter.FilterRenderer;
import com.landeza.gifmaker.gl.util.TextureRotationUtil;
import com.landeza.gifmaker.render.GifRenderer;
import com.landeza.gifmaker.ui.editor.EditorSession;
import com.landeza.gifmaker.ui.editor.frames.FrameSequence;
import com.landeza.gifmaker.ui.editor.stickers.ColorAdjustState;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the editor's current frame on the preview surface through the filter group: cropped by
 * the crop's texture coordinates, filtered and adjusted, then mirrored and turned.
 */
public final class EditorSurfaceController extends FilterRenderer implements GifRenderer {
    private final GLSurfaceView surfaceView;
    /**
     * Texture coordinates of the crop rectangle; rebuilt on every crop change and passed to each
     * draw in place of the full-frame coordinates.
     */
    private final FloatBuffer cropTextureBuffer;
    private final float[] cropScale = {1f, 1f};
    private final float[] cropTranslate = {0f, 0f};
    private volatile int frameIndex;
    /**
     * Starts true so the first draw loads a texture.
     */
    private volatile boolean frameChanged = true;
    private int angle;
    private boolean mirrorX;
    private boolean mirrorY;

    public EditorSurfaceController(Context context, GLSurfaceView surfaceView) {
        super(context, EditorRenderer.RenderMode.PREVIEW_MODE);
        this.surfaceView = surfaceView;
        cropTextureBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.INSTANCE.getTEXTURE_NO_ROTATION().length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        // Fills the buffer with the full frame, since the crop starts at scale 1 and translate 0.
        updateCropBuffer();
        surfaceView.setEGLContextClientVersion(2);
        surfaceView.setRenderer(this);
        // In RENDERMODE_WHEN_DIRTY, each setter must call requestRender, or its change never
        // reaches the screen.
        surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public synchronized void setMirror(boolean isMirrorX, boolean isMirrorY) {
        mirrorX = isMirrorX;
        mirrorY = isMirrorY;
        updateMvp();
        surfaceView.requestRender();
    }

    @Override
    public void setColorAdjust(ColorAdjustState state) {
        // Changes only the shader adjustment, so frameChanged stays false and the loaded texture
        // is reused.
        setAdjustment(state);
        surfaceView.requestRender();
    }

    @Override
    public synchronized void setAngle(int angle) {
        this.angle = angle;
        updateMvp();
        surfaceView.requestRender();
    }

    @Override
    public void setFrameIndex(int frameIndex) {
        this.frameIndex = frameIndex;
        frameChanged = true;
        surfaceView.requestRender();
    }

    /**
     * The crop as the share of the frame it keeps (scale) and the share left of and above it
     * (translate), in texture coordinates.
     */
    @Override
    public synchronized void setCrop(float[] scale, float[] translate) {
        // Copies two values from each array, x then y, so the caller may reuse its arrays.
        System.arraycopy(scale, 0, cropScale, 0, 2);
        System.arraycopy(translate, 0, cropTranslate, 0, 2);
        updateCropBuffer();
        // Sets frameChanged so the next draw recomputes the image size from the new crop scale.
        frameChanged = true;
        surfaceView.requestRender();
    }

    private void updateCropBuffer() {
        float[] coordinates = TextureRotationUtil.INSTANCE.getTEXTURE_NO_ROTATION().clone();
        for (int i = 0; i < coordinates.length; i += 2) {
            // Maps each corner into the crop, e.g. scale 0.5 and translate 0.25 turn 0 into 0.25
            // and 1 into 0.75.
            coordinates[i] = cropTranslate[0] + coordinates[i] * cropScale[0];
            coordinates[i + 1] = cropTranslate[1] + coordinates[i + 1] * cropScale[1];
        }
        cropTextureBuffer.put(coordinates).position(0);
    }

    private void updateMvp() {
        float[] mvp = new float[16];
        // scaleM multiplies on the right, so a vertex is mirrored first and then turned by -angle
        // about the z axis.
        Matrix.setRotateM(mvp, 0, -angle, 0f, 0f, 1f);
        Matrix.scaleM(mvp, 0, mirrorX ? -1f : 1f, mirrorY ? -1f : 1f, 1f);
        getFilterGroup().setMvpMatrix(mvp);
    }

    @Override
    public void onDestroy() {
        // The GL objects belong to the render thread's context, so they are released on that
        // thread.
        surfaceView.queueEvent(() -> {
            releaseTexture();
            destroy();
        });
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        // A new surface comes with a new context: textures of the old one are gone
        setTextureId(-1);
        frameChanged = true;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        setOutputWidth(width);
        setOutputHeight(height);
        updateSize();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (frameChanged) {
            // Cleared before the checks, so a frame that fails to load is not retried until the
            // next change.
            frameChanged = false;
            FrameSequence sequence = EditorSession.getFrames();
            int index = frameIndex;
            if (index < 0 || index >= sequence.getVisibleCount()) {
                // An out-of-range index leaves the screen cleared to black.
                return;
            }
            Bitmap bitmap = sequence.getVisibleFrame(index).getPreviewBitmap();
            if (bitmap == null) {
                return;
            }
            // The current id is passed to loadTexture, and the id it returns becomes the texture
            // drawn from now on.
            setTextureId(TextureLoader.instance.loadTexture(bitmap, getTextureId()));
            synchronized (this) {
                // The image size is the cropped part of the bitmap, at least 1, e.g. 400 px wide
                // at scale 0.5 gives 200.
                setImageWidth(Math.max(1, Math.round(bitmap.getWidth() * cropScale[0])));
                setImageHeight(Math.max(1, Math.round(bitmap.getHeight() * cropScale[1])));
            }
            updateSize();
        }
        if (getTextureId() != -1) {
            getFilterGroup().draw(getTextureId(), FilterRenderer.cubeBuffer, cropTextureBuffer);
        }
    }
}
