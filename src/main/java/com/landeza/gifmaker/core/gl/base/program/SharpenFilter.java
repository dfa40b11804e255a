/*
 * FilterGroup passes the image size through setImageSize, and each draw turns it into the step of
 * one pixel in texture coordinates for the four neighbour samples. The weights sum to one, so flat
 * areas stay as they are: a channel of 0.5 at value 1 gives 0.5 × 5 − 4 × 0.5 = 0.5.
 */
package com.landeza.gifmaker.core.gl.base.program;

import android.opengl.GLES20;

/**
 * Sharpens by subtracting the neighbouring pixels, weighted by the value (0 leaves the image as it is).
 */
public class SharpenFilter extends FilterProgram implements FilterSetter {
    private int location;
    private int texelWidthLocation;
    private int texelHeightLocation;
    /**
     * Start at 1, so the texel step is defined even if setImageSize is never called.
     */
    private int imageWidth = 1;
    private int imageHeight = 1;
    private float value = 0.0f;

    public SharpenFilter() {
        super(VERTEX_SHADER, "precision mediump float;\n"
                + "varying vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform float sharpness;\n"
                + "uniform float texelWidth;\n"
                + "uniform float texelHeight;\n"
                + "void main() {\n"
                + "  vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
                + "  vec3 around = texture2D(inputImageTexture, textureCoordinate + vec2(texelWidth, 0.0)).rgb\n"
                + "      + texture2D(inputImageTexture, textureCoordinate - vec2(texelWidth, 0.0)).rgb\n"
                + "      + texture2D(inputImageTexture, textureCoordinate + vec2(0.0, texelHeight)).rgb\n"
                + "      + texture2D(inputImageTexture, textureCoordinate - vec2(0.0, texelHeight)).rgb;\n"
                + "  gl_FragColor = vec4(color.rgb * (1.0 + 4.0 * sharpness) - around * sharpness, color.a);\n"
                + "}\n");
    }

    @Override
    protected void onInitLocations() {
        super.onInitLocations();
        location = GLES20.glGetUniformLocation(getProgramHandle(), "sharpness");
        texelWidthLocation = GLES20.glGetUniformLocation(getProgramHandle(), "texelWidth");
        texelHeightLocation = GLES20.glGetUniformLocation(getProgramHandle(), "texelHeight");
    }

    @Override
    public void setImageSize(int width, int height) {
        // Clamped to 1, so the divisions in onDrawArraysPre never divide by zero.
        imageWidth = Math.max(1, width);
        imageHeight = Math.max(1, height);
    }

    @Override
    protected void onDrawArraysPre() {
        GLES20.glUniform1f(location, value);
        // One pixel in texture coordinates: a 400-pixel-wide image gives 0.0025.
        GLES20.glUniform1f(texelWidthLocation, 1f / imageWidth);
        GLES20.glUniform1f(texelHeightLocation, 1f / imageHeight);
    }

    @Override
    public void applyValue(float value) {
        this.value = value;
    }
}
