/*
 * Full-screen quad positions and the texture coordinates that show a bitmap upright on that quad.
 */
package com.landeza.gifmaker.gl.util

/**
 * The full-screen quad (a triangle strip) and the texture coordinates that show a bitmap upright on
 * it: GL's t axis runs upwards, a bitmap's rows downwards.
 */
object TextureRotationUtil {
    val CUBE = floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f)
    /**
     * Each pair belongs to the CUBE vertex at the same place, so the bottom-left corner (-1, -1)
     * samples (0, 1), the bitmap's last row.
     */
    val TEXTURE_NO_ROTATION = floatArrayOf(0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f)
}
