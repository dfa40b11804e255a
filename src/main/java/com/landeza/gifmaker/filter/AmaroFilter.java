/*
 * Applies a colour effect that samples three image textures alongside the input: the vertex shader
 * is a fixed pass-through and the fragment shader comes from the amaro raw resource.
 * onInitLocations finds the sampler and strength uniforms, and onInitialized sets strength to 1.0
 * and queues the texture loading. On each draw, bindTextures attaches the loaded images to texture
 * units 3 to 5, and unbindTextures detaches them afterwards.
 */
package com.landeza.gifmaker.filter;

import android.opengl.GLES20;

import com.landeza.gifmaker.core.gl.base.program.FilterProgram;
import com.landeza.gifmaker.core.util.AppContext;
import com.landeza.gifmaker.core.util.TextureLoader;
import com.landeza.gifmakes.R;

import kotlin.jvm.internal.Intrinsics;

public final class AmaroFilter extends FilterProgram {
    private int strengthLocation;
    /**
     * GL texture names in the order loadLookupTextures fills them; -1 marks a slot as not loaded,
     * both before loading and after releaseTextures.
     */
    private final int[] textureHandles = new int[]{-1, -1, -1};
    /**
     * Sampler uniform locations; index i pairs with textureHandles[i] and texture unit i + 3.
     */
    private final int[] textureUniforms = new int[]{-1, -1, -1};

    public AmaroFilter() {
        super("uniform mat4 uMVPMatrix;\nattribute vec4 position;\nuniform lowp int flipx;\nuniform lowp int flipy;\nattribute vec4 inputTextureCoordinate;\nvarying vec2 textureCoordinate;\nvoid main() {\n  gl_Position = uMVPMatrix * position;\n  textureCoordinate = vec2(inputTextureCoordinate.x, inputTextureCoordinate.y);\n}\n", TextureLoader.instance.loadProgramCode(R.raw.amaro));
    }

    /**
     * Slot order fixes which sampler and texture unit each image reaches: blowout in slot 0,
     * overlay map in slot 1, amaro map in slot 2.
     */
    private static final void loadLookupTextures(AmaroFilter amaroFilter) {
        Intrinsics.checkNotNullParameter(amaroFilter, "this$0");
        int[] iArr = amaroFilter.textureHandles;
        TextureLoader textureLoader = TextureLoader.instance;
        AppContext appContext = AppContext.instance;
        iArr[0] = textureLoader.loadTexture(appContext.getContext(), "filter/brannan_blowout.webp");
        amaroFilter.textureHandles[1] = textureLoader.loadTexture(appContext.getContext(), "filter/overlaymap.webp");
        amaroFilter.textureHandles[2] = textureLoader.loadTexture(appContext.getContext(), "filter/amaromap.webp");
    }

    @Override
    protected void releaseTextures() {
        super.releaseTextures();
        GLES20.glDeleteTextures(this.textureHandles.length, this.textureHandles, 0);
        // Resetting to -1 makes the bind and unbind loops stop at slot 0, so deleted names are not
        // bound again.
        int last = this.textureHandles.length - 1;
        if (0 <= last) {
            int i = 0;
            do {
                this.textureHandles[i] = -1;
                i++;
            } while (i <= last);
        }
    }

    @Override
    protected void unbindTextures() {
        int i = 0;
        while (i < this.textureHandles.length && this.textureHandles[i] != -1) {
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
                // The name suffix is i + 2, so slots 0, 1 and 2 resolve inputImageTexture2,
                // inputImageTexture3 and inputImageTexture4.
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
        // Loading is deferred through runOnDraw, so the handles stay -1 and nothing is bound until
        // that task has run.
        runOnDraw(new Runnable() {
            public final void run() {
                loadLookupTextures(AmaroFilter.this);
            }
        });
    }
}
