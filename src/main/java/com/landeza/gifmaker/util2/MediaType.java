/*
 * toString returns the MIME string itself, so the constant can be passed or concatenated wherever
 * a type string is expected.
 */
package com.landeza.gifmaker.util2;

/**
 * MIME types that media queries match on.
 */
public enum MediaType {
    GIF("image/gif");

    private final String mimeType;

    MediaType(String mimeType) {
        this.mimeType = mimeType;
    }

    @Override
    public String toString() {
        return mimeType;
    }
}
