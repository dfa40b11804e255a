/*
 * Looks up the brightness uniform once the program is linked and sets it from the stored value at
 * every draw, so applyValue only changes a field. For example, value 0.1 turns a channel of 0.5
 * into 0.6; sums above 1 are clamped when written to the 8-bit framebuffer.
 */
package com.landeza.gifmaker.core.gl.base.program;

import android.opengl.GLES20;

/**
 * Adds the value to each colour channel (0 leaves the image as it is).
 */
public class BrightnessFilter extends FilterProgram implements FilterSetter {
    private int location;
    private float value = 0.0f;

    public BrightnessFilter() {
        super(VERTEX_SHADER, "precision mediump float;\n"
                + "varying vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform float brightness;\n"
                + "void main() {\n"
                + "  vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
                + "  gl_FragColor = vec4(color.rgb + vec3(brightness), color.a);\n"
                + "}\n");
    }

    @Override
    protected void onInitLocations() {
        super.onInitLocations();
        location = GLES20.glGetUniformLocation(getProgramHandle(), "brightness");
    }

    @Override
    protected void onDrawArraysPre() {
        GLES20.glUniform1f(location, value);
    }

    @Override
    public void applyValue(float value) {
        this.value = value;
    }
}
