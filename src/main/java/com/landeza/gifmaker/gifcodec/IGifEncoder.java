package com.landeza.gifmaker.gifcodec;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public interface IGifEncoder {
    /**
     * Returns false when setup fails; GifEncoder names the third argument librarySize.
     */
    boolean init(int width, int height, int length);
    boolean encodeFrame(ByteBuffer bmp, int delay);
    boolean encodeFrame(Bitmap bmp, int delay);
    void close();
}
