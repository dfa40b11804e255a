/*
 * Applies a colour effect from one image texture: a fixed pass-through vertex shader is paired
 * with the fragment shader read from the pixar raw resource. The sampler and strength uniforms are
 * resolved in onInitLocations. onInitialized sets strength to 1.0 and queues the texture load.
 * bindTextures attaches the image to texture unit 3 on each draw, and unbindTextures detaches it.
 */
package com.landeza.gifmaker.filter;

import android.opengl.GLES20;

import com.landeza.gifmaker.core.gl.base.program.FilterProgram;
import com.landeza.gifmaker.core.util.AppContext;
import com.landeza.gifmaker.core.util.TextureLoader;
import com.landeza.gifmakes.R;

import kotlin.jvm.internal.Intrinsics;

public final class PixarFilter extends FilterProgram {
    private int strengthLocation;
    /**
     * One texture name; while it is -1 the bind loops exit before binding anything.
     */
    private final int[] textureHandles = new int[]{-1};
    /**
     * The single sampler location, matched to textureHandles[0] and texture unit 3.
     */
    private final int[] textureUniforms = new int[]{-1};

    public PixarFilter() {
        super("uniform mat4 uMVPMatrix;\nattribute vec4 position;\nuniform lowp int flipx;\nuniform lowp int flipy;\nattribute vec4 inputTextureCoordinate;\nvarying vec2 textureCoordinate;\nvoid main() {\n  gl_Position = uMVPMatrix * position;\n  textureCoordinate = vec2(inputTextureCoordinate.x, inputTextureCoordinate.y);\n}\n", TextureLoader.instance.loadProgramCode(R.raw.pixar));
    }

    @Override
    public void releaseTextures() {
        super.releaseTextures();
        GLES20.glDeleteTextures(this.textureHandles.length, this.textureHandles, 0);
        // The slot is reset to -1 after deletion, so a later draw binds nothing.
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
     * The curves image is placed in slot 0, the only slot this filter binds.
     */
    private static final void loadLookupTextures(PixarFilter pixarFilter) {
        Intrinsics.checkNotNullParameter(pixarFilter, "this$0");
        pixarFilter.textureHandles[0] = TextureLoader.instance.loadTexture(AppContext.instance.getContext(), "filter/pixar_curves.webp");
    }

    @Override
    protected void unbindTextures() {
        int i = 0;
        while (i < this.textureHandles.length && this.textureHandles[i] != -1) {
            // Unit 3 here matches what bindTextures used for slot 0, and unit 0 becomes active
            // again afterwards.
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
                // With one slot the suffix is 0 + 2, so inputImageTexture2 is the uniform
                // resolved.
                this.textureUniforms[i] = GLES20.glGetUniformLocation(programHandle, Intrinsics.stringPlus("inputImageTexture", Integer.valueOf(i2 + 1)));
                i = i2;
            } while (i <= last);
        }
        this.strengthLocation = GLES20.glGetUniformLocation(getProgramHandle(), "strength");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Strength is set to 1.0 before the texture load is queued.
        setFloat(this.strengthLocation, 1.0f);
        // runOnDraw defers the load, so the handle remains -1 until that task has run.
        runOnDraw(new Runnable() {
            public final void run() {
                loadLookupTextures(PixarFilter.this);
            }
        });
    }
}
