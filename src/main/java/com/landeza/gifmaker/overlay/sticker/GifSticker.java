/*
 * Image sticker that decodes every frame of a GIF up front and picks one per editor frame. The
 * base class's setSource calls decode, which fills the frame list and returns the first frame.
 * That frame becomes the sticker's bitmap and so sets its size. Data that doesn't parse as a GIF
 * with frames is decoded as a still image instead.
 */
package com.landeza.gifmaker.overlay.sticker;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * An animated GIF sticker: its GIF's frames follow one another, one per editor frame, counted
 * from the sticker's start frame.
 */
public class GifSticker extends ImageSticker {
    private final List<Bitmap> frames = new ArrayList<>();

    public GifSticker(Context context) {
        super(context);
    }

    @Override
    protected Bitmap decode(byte[] data) {
        GifHeader header = new GifHeaderParser().setData(data).parseHeader();
        // A parse failure or a GIF with no frames goes to the base still-image decoder.
        if (header.getStatus() != GifDecoder.STATUS_OK || header.getNumFrames() == 0) {
            return super.decode(data);
        }
        StandardGifDecoder decoder = new StandardGifDecoder(new GifBitmapProvider(new BitmapPoolAdapter()), header, ByteBuffer.wrap(data));
        frames.clear();
        for (int i = 0; i < decoder.getFrameCount(); i++) {
            // advance has to come before each getNextFrame; on the first pass it moves to the
            // first frame.
            decoder.advance();
            Bitmap frame = decoder.getNextFrame();
            if (frame != null) {
                // The decoder draws every frame into the same bitmap
                frames.add(frame.copy(Bitmap.Config.ARGB_8888, false));
            }
        }
        // Null when no frame decoded, which leaves the sticker with zero size.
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
        // Example: start frame 5, 3 GIF frames, editor frame 9 gives (9 − 5) % 3 = 1, the second
        // GIF frame. Frames before the start clamp to 0 and show the first GIF frame.
        return frames.get(Math.max(0, frameIndex - getStartFrame()) % frames.size());
    }
}
