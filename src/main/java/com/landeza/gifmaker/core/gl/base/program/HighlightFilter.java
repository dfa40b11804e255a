/*
 * Changes only pixels whose luminance is above 0.5, adding highlight × 0.5 × (luminance − 0.5) to
 * each channel. For example, at value 1 white (luminance 1.0) gains 0.25, which clamps, and
 * luminance 0.8 gains 0.15. A negative value darkens the light parts instead. The value is
 * uploaded at each draw.
 */
package com.landeza.gifmaker.core.gl.base.program;

import android.opengl.GLES20;

/**
 * Brightens the light parts of the image by the value (0 leaves the image as it is).
 */
public class HighlightFilter extends FilterProgram implements FilterSetter {
    private int location;
    private float value = 0.0f;

    public HighlightFilter() {
        super(VERTEX_SHADER, "precision mediump float;\n"
                + "varying vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform float highlight;\n"
                + "void main() {\n"
                + "  vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
                + "  float luminance = dot(color.rgb, vec3(0.2125, 0.7154, 0.0721));\n"
                + "  gl_FragColor = vec4(color.rgb + vec3(highlight * 0.5 * max(luminance - 0.5, 0.0)), color.a);\n"
                + "}\n");
    }

    @Override
    protected void onInitLocations() {
        super.onInitLocations();
        location = GLES20.glGetUniformLocation(getProgramHandle(), "highlight");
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
