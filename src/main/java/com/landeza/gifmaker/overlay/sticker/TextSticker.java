package com.landeza.gifmaker.overlay.sticker;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * An animated GIF sticker: its GIF's frames follow one another, one per editor frame, counted
 * from the sticker's start frame.
 */
public class TextSticker extends ImageSticker {
    private final List<Bitmap> frames = new ArrayList<>();

    public TextSticker(Context context) {
        super(context);
    }

    @Override
    protected Bitmap decode(byte[] data) {
        GifHeader header = new GifHeaderParser().setData(data).parseHeader();
        if (header.getStatus() != GifDecoder.STATUS_OK || header.getNumFrames() == 0) {
            return super.decode(data);
        }
        StandardGifDecoder decoder = new StandardGifDecoder(new FrameBitmaps(), header, ByteBuffer.wrap(data));
        frames.clear();
        for (int i = 0; i < decoder.getFrameCount(); i++) {
            decoder.advance();
            Bitmap frame = decoder.getNextFrame();
            if (frame != null) {
                // The decoder draws every frame into the same bitmap
                frames.add(frame.copy(Bitmap.Config.ARGB_8888, false));
            }
        }
        return frames.isEmpty() ? null : frames.get(0);
    }

    public int getFrameCount() {
        return frames.size();
    }

    @Override
    protected Bitmap getFrameBitmap(int frameIndex) {
        if (frames.isEmpty()) {
            return getBitmap();
        }
        return frames.get(Math.max(0, frameIndex - getStartFrame()) % frames.size());
    }

    private static final class FrameBitmaps implements GifDecoder.BitmapProvider {
        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(Bitmap bitmap) {
        }

        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(byte[] bytes) {
        }

        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(int[] array) {
        }
    }
}
