/*
 * Takes luminance as the weighted sum of the channels. mix moves from that grey at value 0 to the
 * original colour at value 1, and past it above 1. For example, a channel of 0.8 with luminance
 * 0.5 becomes 0.5 + 2 × 0.3 = 1.1 at value 2, clamped to 1. The value is uploaded at each draw.
 */
package com.landeza.gifmaker.core.gl.base.program;

import android.opengl.GLES20;

/**
 * Mixes between the grey of each pixel and its colour by the value (1 leaves the image as it is).
 */
public class SaturationFilter extends FilterProgram implements FilterSetter {
    private int location;
    private float value = 1.0f;

    public SaturationFilter() {
        super(VERTEX_SHADER, "precision mediump float;\n"
                + "varying vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform float saturation;\n"
                + "void main() {\n"
                + "  vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
                + "  float luminance = dot(color.rgb, vec3(0.2125, 0.7154, 0.0721));\n"
                + "  gl_FragColor = vec4(mix(vec3(luminance), color.rgb, saturation), color.a);\n"
                + "}\n");
    }

    @Override
    protected void onInitLocations() {
        super.onInitLocations();
        location = GLES20.glGetUniformLocation(getProgramHandle(), "saturation");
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
