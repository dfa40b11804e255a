/*
 * Applies a colour effect from one image texture: a fixed pass-through vertex shader is paired
 * with the fragment shader read from the nashville raw resource. onInitLocations looks up the
 * sampler and strength uniforms. onInitialized sets strength to 1.0 and queues the texture load.
 * bindTextures then puts the image on texture unit 3 for each draw, and unbindTextures clears that
 * unit.
 */
package com.landeza.gifmaker.filter;

import android.opengl.GLES20;

import com.landeza.gifmaker.core.gl.base.program.FilterProgram;
import com.landeza.gifmaker.core.util.AppContext;
import com.landeza.gifmaker.core.util.TextureLoader;
import com.landeza.gifmakes.R;

import kotlin.jvm.internal.Intrinsics;

public final class NashvilleFilter extends FilterProgram {
    private int strengthLocation;
    /**
     * A single texture name; -1 means nothing is loaded, and then the bind and unbind loops do no
     * work.
     */
    private final int[] textureHandles = new int[]{-1};
    /**
     * The location of the one sampler, which pairs with textureHandles[0] on texture unit 3.
     */
    private final int[] textureUniforms = new int[]{-1};

    public NashvilleFilter() {
        super("uniform mat4 uMVPMatrix;\nattribute vec4 position;\nuniform lowp int flipx;\nuniform lowp int flipy;\nattribute vec4 inputTextureCoordinate;\nvarying vec2 textureCoordinate;\nvoid main() {\n  gl_Position = uMVPMatrix * position;\n  textureCoordinate = vec2(inputTextureCoordinate.x, inputTextureCoordinate.y);\n}\n", TextureLoader.instance.loadProgramCode(R.raw.nashville));
    }

    @Override
    public void releaseTextures() {
        super.releaseTextures();
        GLES20.glDeleteTextures(this.textureHandles.length, this.textureHandles, 0);
        // After deletion the slot is set back to -1, so the old name is never bound again.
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
     * The one lookup image fills slot 0, which is the only slot bindTextures reads.
     */
    private static final void loadLookupTextures(NashvilleFilter nashvilleFilter) {
        Intrinsics.checkNotNullParameter(nashvilleFilter, "this$0");
        nashvilleFilter.textureHandles[0] = TextureLoader.instance.loadTexture(AppContext.instance.getContext(), "filter/nashvillemap.webp");
    }

    @Override
    protected void unbindTextures() {
        int i = 0;
        while (i < this.textureHandles.length && this.textureHandles[i] != -1) {
            // Slot 0 maps to unit 3, the same unit bindTextures used. Unit 0 is made active again
            // afterwards.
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
    public void onInitLocations() {
        super.onInitLocations();
        int last = this.textureUniforms.length - 1;
        if (0 <= last) {
            int i = 0;
            do {
                int i2 = i + 1;
                int programHandle = getProgramHandle();
                // For the single slot, the suffix is 0 + 2, so the uniform looked up is
                // inputImageTexture2.
                this.textureUniforms[i] = GLES20.glGetUniformLocation(programHandle, Intrinsics.stringPlus("inputImageTexture", Integer.valueOf(i2 + 1)));
                i = i2;
            } while (i <= last);
        }
        this.strengthLocation = GLES20.glGetUniformLocation(getProgramHandle(), "strength");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Strength is fixed at 1.0 when the filter initializes.
        setFloat(this.strengthLocation, 1.0f);
        // The image loads in a runOnDraw task, so the handle stays -1 and nothing is bound before
        // that task runs.
        runOnDraw(new Runnable() {
            public final void run() {
                loadLookupTextures(NashvilleFilter.this);
            }
        });
    }
}
