/*
 * Measures the distance from the centre in texture coordinates. Within 0.3 nothing changes, beyond
 * 0.8 the full value applies, with a smooth ramp between. For example, a corner about 0.707 away
 * gives edge ≈ 0.91, so value 1 keeps about 9% of its colour and value −0.5 multiplies it by about
 * 1.45. The value is uploaded at each draw.
 */
package com.landeza.gifmaker.core.gl.base.program;

import android.opengl.GLES20;

/**
 * Darkens the edges of the image by the value, or lightens them below 0 (0 leaves the image as it is).
 */
public class VignetteFilter extends FilterProgram implements FilterSetter {
    private int location;
    private float value = 0.0f;

    public VignetteFilter() {
        super(VERTEX_SHADER, "precision mediump float;\n"
                + "varying vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform float vignette;\n"
                + "void main() {\n"
                + "  vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
                + "  float edge = smoothstep(0.3, 0.8, distance(textureCoordinate, vec2(0.5)));\n"
                + "  gl_FragColor = vec4(color.rgb * (1.0 - vignette * edge), color.a);\n"
                + "}\n");
    }

    @Override
    protected void onInitLocations() {
        super.onInitLocations();
        location = GLES20.glGetUniformLocation(getProgramHandle(), "vignette");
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
