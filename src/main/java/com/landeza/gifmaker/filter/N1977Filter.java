/*
 * Applies a colour effect that samples two image textures: the vertex shader is a fixed
 * pass-through and the fragment shader is read from the n1977 raw resource. The uniform lookups
 * happen in onInitLocations. onInitialized then fixes strength at 1.0 and queues the texture
 * loading. Each draw, bindTextures attaches the two images to texture units 3 and 4, and
 * unbindTextures clears those units again.
 */
package com.landeza.gifmaker.filter;

import android.opengl.GLES20;

import com.landeza.gifmaker.core.gl.base.program.FilterProgram;
import com.landeza.gifmaker.core.util.AppContext;
import com.landeza.gifmaker.core.util.TextureLoader;
import com.landeza.gifmakes.R;

import kotlin.jvm.internal.Intrinsics;

public final class N1977Filter extends FilterProgram {
    private int strengthLocation;
    /**
     * Texture names for the two images; -1 means not loaded, and the bind loops stop at the first
     * such slot.
     */
    private final int[] textureHandles = new int[]{-1, -1};
    /**
     * Sampler uniform locations kept in step with textureHandles, so index i goes with texture
     * unit i + 3.
     */
    private final int[] textureUniforms = new int[]{-1, -1};

    public N1977Filter() {
        super("uniform mat4 uMVPMatrix;\nattribute vec4 position;\nuniform lowp int flipx;\nuniform lowp int flipy;\nattribute vec4 inputTextureCoordinate;\nvarying vec2 textureCoordinate;\nvoid main() {\n  gl_Position = uMVPMatrix * position;\n  textureCoordinate = vec2(inputTextureCoordinate.x, inputTextureCoordinate.y);\n}\n", TextureLoader.instance.loadProgramCode(R.raw.n1977));
    }

    @Override
    protected void releaseTextures() {
        super.releaseTextures();
        GLES20.glDeleteTextures(this.textureHandles.length, this.textureHandles, 0);
        // Writing -1 into each deleted slot stops bindTextures and unbindTextures from touching
        // the old names.
        int last = this.textureHandles.length - 1;
        if (0 <= last) {
            int i = 0;
            do {
                this.textureHandles[i] = -1;
                i++;
            } while (i <= last);
        }
    }

    /**
     * Slot 0 takes the n1977 map and slot 1 the blowout image; this order decides which sampler
     * receives each image.
     */
    private static final void loadLookupTextures(N1977Filter n1977Filter) {
        Intrinsics.checkNotNullParameter(n1977Filter, "this$0");
        int[] iArr = n1977Filter.textureHandles;
        TextureLoader textureLoader = TextureLoader.instance;
        AppContext appContext = AppContext.instance;
        iArr[0] = textureLoader.loadTexture(appContext.getContext(), "filter/n1977map.webp");
        n1977Filter.textureHandles[1] = textureLoader.loadTexture(appContext.getContext(), "filter/n1977blowout.webp");
    }

    @Override
    protected void unbindTextures() {
        int i = 0;
        while (i < this.textureHandles.length && this.textureHandles[i] != -1) {
            // This uses the same unit i + 3 as bindTextures, binds name 0 there, and leaves unit 0
            // active.
            GLES20.glActiveTexture((i + 3) + 33984);
            GLES20.glBindTexture(3553, 0);
            GLES20.glActiveTexture(33984);
            i++;
        }
    }

    @Override
    protected void bindTextures() {
        int i = 0;
        // 33984 is GL_TEXTURE0; lookup textures start at texture unit 3
        while (i < this.textureHandles.length && this.textureHandles[i] != -1) {
            int i2 = i + 3;
            GLES20.glActiveTexture(33984 + i2);
            GLES20.glBindTexture(3553, this.textureHandles[i]);
            GLES20.glUniform1i(this.textureUniforms[i], i2);
            i++;
        }
    }

    @Override
    protected void onInitLocations() {
        super.onInitLocations();
        int last = this.textureUniforms.length - 1;
        if (0 <= last) {
            int i = 0;
            do {
                int i2 = i + 1;
                int programHandle = getProgramHandle();
                // The suffix comes out as i + 2, so slot 0 resolves inputImageTexture2 and slot 1
                // resolves inputImageTexture3.
                this.textureUniforms[i] = GLES20.glGetUniformLocation(programHandle, Intrinsics.stringPlus("inputImageTexture", Integer.valueOf(i2 + 1)));
                i = i2;
            } while (i <= last);
        }
        this.strengthLocation = GLES20.glGetUniformLocation(getProgramHandle(), "strength");
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        setFloat(this.strengthLocation, 1.0f);
        // Deferring the load through runOnDraw leaves both handles at -1, and no texture is bound,
        // until the task has run.
        runOnDraw(new Runnable() {
            public final void run() {
                loadLookupTextures(N1977Filter.this);
            }
        });
    }
}
