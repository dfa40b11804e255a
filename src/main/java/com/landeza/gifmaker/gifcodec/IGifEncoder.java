package com.landeza.gifmaker.gifcodec;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public interface IGifEncoder {
    /**
     * Returns false when setup fails; fd is the open descriptor of the output file.
     */
    boolean init(int width, int height, int fd);
    boolean encodeFrame(ByteBuffer pixels, int delay);
    boolean encodeFrame(Bitmap bmp, int delay);
    void close();
}
