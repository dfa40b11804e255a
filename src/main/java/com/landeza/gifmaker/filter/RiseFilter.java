/*
 * Applies a colour effect that samples three image textures: a fixed pass-through vertex shader is
 * paired with the fragment shader read from the rise raw resource. Unlike the other lookup filters
 * here, it looks up no strength uniform and sets none. onInitLocations resolves three sampler
 * uniforms, onInitialized queues the texture loading, and bindTextures places the images on
 * texture units 3 to 5 for each draw.
 */
package com.landeza.gifmaker.filter;

import android.opengl.GLES20;

import com.landeza.gifmaker.core.gl.base.program.FilterProgram;
import com.landeza.gifmaker.core.util.AppContext;
import com.landeza.gifmaker.core.util.TextureLoader;
import com.landeza.gifmakes.R;

import kotlin.jvm.internal.Intrinsics;

public final class RiseFilter extends FilterProgram {
    /**
     * Texture names filled by loadLookupTextures; -1 marks an empty slot, and binding stops at the
     * first one.
     */
    private final int[] textureHandles = new int[]{-1, -1, -1};
    /**
     * Sampler locations; index i goes with textureHandles[i] and texture unit i + 3.
     */
    private final int[] textureUniforms = new int[]{-1, -1, -1};

    public RiseFilter() {
        super("uniform mat4 uMVPMatrix;\nattribute vec4 position;\nuniform lowp int flipx;\nuniform lowp int flipy;\nattribute vec4 inputTextureCoordinate;\nvarying vec2 textureCoordinate;\nvoid main() {\n  gl_Position = uMVPMatrix * position;\n  textureCoordinate = vec2(inputTextureCoordinate.x, inputTextureCoordinate.y);\n}\n", TextureLoader.instance.loadProgramCode(R.raw.rise));
    }

    @Override
    public void releaseTextures() {
        super.releaseTextures();
        GLES20.glDeleteTextures(this.textureHandles.length, this.textureHandles, 0);
        // Every slot is put back to -1 after deletion, so the bind loops skip the deleted names.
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
     * The order is blackboard image, overlay map, then rise map. That order decides which of the
     * three samplers each image reaches.
     */
    private static final void loadLookupTextures(RiseFilter riseFilter) {
        Intrinsics.checkNotNullParameter(riseFilter, "this$0");
        int[] iArr = riseFilter.textureHandles;
        TextureLoader textureLoader = TextureLoader.instance;
        AppContext appContext = AppContext.instance;
        iArr[0] = textureLoader.loadTexture(appContext.getContext(), "filter/blackboard1024.webp");
        riseFilter.textureHandles[1] = textureLoader.loadTexture(appContext.getContext(), "filter/overlaymap.webp");
        riseFilter.textureHandles[2] = textureLoader.loadTexture(appContext.getContext(), "filter/risemap.webp");
    }

    @Override
    protected void unbindTextures() {
        int i = 0;
        while (i < this.textureHandles.length && this.textureHandles[i] != -1) {
            // The loop clears the same unit i + 3 that bindTextures set, then makes unit 0 active
            // again.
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
            // Slot i uses texture unit i + 3, so three slots occupy units 3, 4 and 5. The sampler
            // uniform is given that unit number.
            int i2 = i + 3;
            GLES20.glActiveTexture(33984 + i2);
            GLES20.glBindTexture(3553, this.textureHandles[i]);
            GLES20.glUniform1i(this.textureUniforms[i], i2);
            i++;
        }
    }

    @Override
    public void onInitLocations() {
        super.onInitLocations();
        int last = this.textureUniforms.length - 1;
        if (0 <= last) {
            int i = 0;
            do {
                int i2 = i + 1;
                int programHandle = getProgramHandle();
                // The suffix is i + 2, so the three slots resolve inputImageTexture2,
                // inputImageTexture3 and inputImageTexture4.
                this.textureUniforms[i] = GLES20.glGetUniformLocation(programHandle, Intrinsics.stringPlus("inputImageTexture", Integer.valueOf(i2 + 1)));
                i = i2;
            } while (i <= last);
        }
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // The three textures load in a queued runOnDraw task, so the handles stay -1 and nothing
        // binds until it runs.
        runOnDraw(new Runnable() {
            public final void run() {
                loadLookupTextures(RiseFilter.this);
            }
        });
    }
}
