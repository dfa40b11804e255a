/*
 * The texture methods make GL calls, so they need the GL thread with a context current.
 * loadProgramCode reads through AppContext's context, so AppContext must be initialized first.
 * Read failures are logged and returned as an empty string or -1 rather than thrown.
 */
package com.landeza.gifmaker.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.landeza.gifmaker.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads shader sources from res/raw and makes GL textures from bitmaps and asset images.
 */
public final class TextureLoader {
    public static final TextureLoader instance = new TextureLoader();

    private TextureLoader() {
    }

    public String loadProgramCode(int rawRes) {
        try (InputStream input = AppContext.instance.getContext().getResources().openRawResource(rawRes)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in 4 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            Logger.logError("shader " + rawRes + ": " + e);
            return "";
        }
    }

    /**
     * Returns the texture id, or -1 when the asset can't be read.
     */
    public int loadTexture(Context context, String assetPath) {
        try (InputStream input = context.getAssets().open(assetPath)) {
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            if (bitmap == null) {
                return -1;
            }
            // The bitmap can be recycled right away because texImage2D has copied its pixels into
            // the texture.
            int texture = loadTexture(bitmap, -1);
            bitmap.recycle();
            return texture;
        } catch (IOException e) {
            Logger.logError("texture " + assetPath + ": " + e);
            return -1;
        }
    }

    /**
     * Uploads the bitmap into the given texture, or into a new one when the id is -1.
     */
    public int loadTexture(Bitmap bitmap, int textureId) {
        int[] textures = {textureId};
        // A new texture gets linear filtering and edge clamping. An existing one keeps its
        // parameters and only has its image replaced, which may change its size.
        if (textureId == -1) {
            GLES20.glGenTextures(1, textures, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        }
        // Either the newly generated id or the one passed in; the caller keeps owning the bitmap.
        return textures[0];
    }
}
