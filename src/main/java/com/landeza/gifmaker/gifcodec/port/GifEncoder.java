/*
 * Implements IGifEncoder by forwarding each call to a native method in a library loaded when the
 * class is initialized. The Java side keeps no fields beyond the singleton, so all encoder state
 * sits behind the native calls and is shared by every user of INSTANCE. The setters expose native
 * options that the interface lacks.
 */
package com.landeza.gifmaker.gifcodec.port;

import android.graphics.Bitmap;

import com.landeza.gifmaker.gifcodec.IGifEncoder;

import java.nio.ByteBuffer;

import kotlin.jvm.internal.Intrinsics;

public final class GifEncoder implements IGifEncoder {
    public static final GifEncoder INSTANCE = new GifEncoder();

    static {
        // Runs once during class initialization. If the library cannot be loaded, this throws and
        // the class cannot be used.
        System.loadLibrary("tuyen");
    }

    private GifEncoder() {

    }


    private native boolean nativeInit(int width, int height, int fd);
    private native boolean nativeEncodePixelFrame(ByteBuffer byteBuffer, int delay);
    private native void nativeClose();
    private native void nativeSetRepeat(int repeat);
    private native void nativeSetDelay(int delay);
    private native void nativeSetQuality(int quality);
    private native void nativeSetFrameRate(int fps);

    public final void setRepeat(int repeat) {
        nativeSetRepeat(repeat);
    }

    public final void setDelay(int delay) {
        nativeSetDelay(delay);
    }

    public final void setQuality(int quality) {
        nativeSetQuality(quality);
    }

    public final void setFrameRate(int fps) {
        nativeSetFrameRate(fps);
    }

    @Override
    public boolean init(int width, int height, int fd) {
        return nativeInit(width, height, fd);
    }

    @Override
    public boolean encodeFrame(ByteBuffer pixel, int delay) {
        // A null buffer is rejected here before it reaches native code.
        Intrinsics.checkNotNullParameter(pixel, "pixel");
        return nativeEncodePixelFrame(pixel, delay);
    }

    // Bitmap frames are not encoded; success is always reported
    @Override
    public boolean encodeFrame(Bitmap bmp, int delay) {
        Intrinsics.checkNotNullParameter(bmp, "bitmap");
        return true;
    }


    @Override
    public void close() {
        nativeClose();
    }
}
