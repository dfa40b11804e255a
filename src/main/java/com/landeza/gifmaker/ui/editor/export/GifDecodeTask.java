/*
 * Reads a whole GIF from a content Uri into memory, decodes it with Glide's GIF decoder on its own
 * thread, and sends the frames to one of three sinks chosen by the type passed to execute. execute
 * starts the thread and finish joins it; only after that join are getDecodedGif and
 * getCompressedGif sure to show what the worker stored. The listener is called on the worker
 * thread, so a UI listener has to post its work. Every failure, from opening the Uri to encoding,
 * ends in onError.
 */
package com.landeza.gifmaker.ui.editor.export;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.util.Pair;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;
import com.landeza.gifmaker.MvpApp;
import com.landeza.gifmaker.ui.editor.frames.OutputTarget;
import com.landeza.gifmaker.util2.AppUtils;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.io.FileChannelWrapper;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Rational;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes the frames of a GIF on a worker thread. Type 0 puts them into the editor session, type 1
 * saves each one as a PNG (decodedGif: their Uris), type 2 writes them as an MP4 video
 * (compressedGif: its output). The listener hears progress, then completion or an error.
 */
public final class GifDecodeTask {
    private final Uri uri;
    private final DecodeListener listener;
    /**
     * Set by execute; until then finish has nothing to wait for.
     */
    private Thread worker;
    /**
     * Filled only by type 1; it stays null for the other types or after a failure.
     */
    private List<Uri> decodedGif;
    /**
     * Filled only by type 2.
     */
    private OutputTarget compressedGif;

    public GifDecodeTask(Uri uri, DecodeListener listener) {
        this.uri = uri;
        this.listener = listener;
    }

    public List<Uri> getDecodedGif() {
        return decodedGif;
    }

    public OutputTarget getCompressedGif() {
        return compressedGif;
    }

    public void execute(int type) {
        // Each call starts a new thread and overwrites worker, so finish joins only the latest
        // one.
        worker = new Thread(() -> decode(type), "GifDecodeTask");
        worker.start();
    }

    /**
     * Waits until the work started by execute is done.
     */
    public void finish() {
        try {
            if (worker != null) {
                worker.join();
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see it; the worker keeps
            // running.
            Thread.currentThread().interrupt();
        }
    }

    private void decode(int type) {
        try {
            StandardGifDecoder decoder = openDecoder();
            // total is at least 1, because openDecoder rejects a header with no frames.
            int total = decoder.getFrameCount();
            int delay = 0;
            // Sums every frame's delay in ms to get the GIF's full length before any frame is
            // decoded.
            for (int i = 0; i < total; i++) {
                delay += decoder.getDelay(i);
            }
            // the frame rate that keeps the GIF's length, e.g. 10 frames of 100 ms give 10 fps
            int fps = Math.max(1, Math.round(1000f * total / delay));
            switch (type) {
                case 0: {
                    // Scales the GIF's size down to the app's maximum before offering it as the
                    // session size; SessionFrames.add then fits each frame to the session's size.
                    Pair<Integer, Integer> size = AppUtils.scaleToMaxSize(decoder.getWidth(), decoder.getHeight());
                    SessionFrames.begin(size.first, size.second, fps);
                    for (int i = 0; i < total; i++) {
                        // The key is the Uri plus "#" and the frame index, so each frame of this
                        // GIF gets its own cache key. Frames must be taken in order, since
                        // nextFrame advances the decoder.
                        SessionFrames.add(uri + "#" + i, nextFrame(decoder));
                        // Integer percent, e.g. the 3rd of 8 frames gives 300 / 8 = 37.
                        listener.onProgress((i + 1) * 100 / total, i + 1, total);
                    }
                    break;
                }
                case 1: {
                    List<Uri> images = new ArrayList<>();
                    for (int i = 0; i < total; i++) {
                        // Output files are numbered from 1, with one full-quality PNG per frame.
                        OutputTarget target = AppUtils.createIndexedOutputFile("png", i + 1);
                        OutputStream out = target.openOutputStream();
                        nextFrame(decoder).compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.close();
                        images.add(target.getUri());
                        listener.onProgress((i + 1) * 100 / total, i + 1, total);
                    }
                    // Stored only after every frame is written, so a failure part way leaves
                    // decodedGif null.
                    decodedGif = images;
                    break;
                }
                case 2:
                    compressedGif = writeVideo(decoder, total, fps);
                    break;
            }
            // Also reached for a type outside 0 to 2, which decodes nothing.
            listener.onComplete();
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError();
        }
    }

    private StandardGifDecoder openDecoder() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Copies the whole stream into memory, because the decoder works on one ByteBuffer over
        // all the bytes.
        try (InputStream in = MvpApp.Companion.getInstance().getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            byte[] buffer = new byte[16384];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
        }
        byte[] data = bytes.toByteArray();
        // Parses the header first, so a file that is not a GIF, or has no frames, fails here with
        // an IOException instead of inside the decoder.
        GifHeader header = new GifHeaderParser().setData(data).parseHeader();
        if (header.getStatus() != GifDecoder.STATUS_OK || header.getNumFrames() == 0) {
            throw new IOException("not a GIF: " + uri);
        }
        // The decoder reads from the same bytes the header was parsed from.
        return new StandardGifDecoder(new GifBitmapProvider(new BitmapPoolAdapter()), header, ByteBuffer.wrap(data));
    }

    private static Bitmap nextFrame(StandardGifDecoder decoder) throws IOException {
        // advance must come before getNextFrame: the first call moves to frame 0 and each later
        // call to the next frame.
        decoder.advance();
        Bitmap frame = decoder.getNextFrame();
        // A null frame means decoding failed; turning it into an IOException sends the task to
        // onError.
        if (frame == null) {
            throw new IOException("broken GIF frame, status " + decoder.getStatus());
        }
        return frame;
    }

    /**
     * H.264 in MP4 at the GIF's rate; the size is rounded down to even numbers, as the encoder needs.
     */
    private OutputTarget writeVideo(StandardGifDecoder decoder, int total, int fps) throws IOException {
        // Clearing the lowest bit rounds an odd side down, e.g. 301 becomes 300.
        int width = decoder.getWidth() & ~1;
        int height = decoder.getHeight() & ~1;
        OutputTarget target = AppUtils.createOutputFile("mp4");
        try (FileOutputStream out = new FileOutputStream(target.getFileDescriptor())) {
            // Encodes at fps frames per second with one picture per GIF frame, so the video's
            // length matches the sum of the delays only as closely as the rounded fps allows.
            SequenceEncoder encoder = SequenceEncoder.createWithFps(new FileChannelWrapper(out.getChannel()), Rational.R(fps, 1));
            // Allocated once and reused for every frame.
            int[] pixels = new int[width * height];
            for (int i = 0; i < total; i++) {
                Bitmap frame = nextFrame(decoder);
                // With stride width, only the top-left width by height block is read, which drops
                // an odd last column or row.
                frame.getPixels(pixels, 0, width, 0, 0, width, height);
                Picture picture = Picture.create(width, height, ColorSpace.RGB);
                byte[] rgb = picture.getPlaneData(0);
                // jcodec keeps 8-bit samples as signed bytes less 128
                for (int p = 0; p < pixels.length; p++) {
                    // For example, a red sample of 255 is stored as 127, and 0 as -128.
                    rgb[3 * p] = (byte) (((pixels[p] >> 16) & 0xff) - 128);
                    rgb[3 * p + 1] = (byte) (((pixels[p] >> 8) & 0xff) - 128);
                    rgb[3 * p + 2] = (byte) ((pixels[p] & 0xff) - 128);
                }
                encoder.encodeNativeFrame(picture);
                listener.onProgress((i + 1) * 100 / total, i + 1, total);
            }
            // Completes the container; it must run after the last frame.
            encoder.finish();
        } finally {
            // Runs on success and on failure, so the output target is closed either way.
            target.close();
        }
        return target;
    }
}
