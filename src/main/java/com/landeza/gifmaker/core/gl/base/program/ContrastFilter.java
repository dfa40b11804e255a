/*
 * Looks up the contrast uniform after linking and sets it from the stored value at every draw. For
 * example, value 2 moves a channel of 0.7 to 0.9 and one of 0.3 to 0.1, while value 0 turns every
 * pixel mid grey.
 */
package com.landeza.gifmaker.core.gl.base.program;

import android.opengl.GLES20;

/**
 * Scales each channel's distance from mid grey by the value (1 leaves the image as it is).
 */
public class ContrastFilter extends FilterProgram implements FilterSetter {
    private int location;
    /**
     * Starts at 1, so a filter never given a value draws the image unchanged.
     */
    private float value = 1.0f;

    public ContrastFilter() {
        super(VERTEX_SHADER, "precision mediump float;\n"
                + "varying vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform float contrast;\n"
                + "void main() {\n"
                + "  vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
                + "  gl_FragColor = vec4((color.rgb - vec3(0.5)) * contrast + vec3(0.5), color.a);\n"
                + "}\n");
    }

    @Override
    protected void onInitLocations() {
        super.onInitLocations();
        location = GLES20.glGetUniformLocation(getProgramHandle(), "contrast");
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
