/*
 * Holds int media-kind codes from 0 to 3 in a class that cannot be instantiated. 0 marks an
 * unknown kind.
 */
package com.landeza.gifmaker.util2;

/**
 * Media kinds, the same numbers as the gallery's and the share screen's media type extras.
 */
public final class GifConst {
    public static final int MEDIA_UNKNOWN = 0;
    public static final int MEDIA_VIDEO = 1;
    public static final int MEDIA_IMAGE_WITHOUT_GIF = 2;
    public static final int MEDIA_GIF = 3;

    private GifConst() {
    }
}
