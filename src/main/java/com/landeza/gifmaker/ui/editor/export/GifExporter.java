package com.landeza.gifmaker.ui.editor.export;

import android.graphics.Bitmap;

import com.landeza.gifmaker.gifcodec.port.GifEncoder;
import com.landeza.gifmaker.ui.editor.frames.EditorState;
import com.landeza.gifmaker.ui.editor.frames.OutputTarget;
import com.landeza.gifmaker.util2.AppUtils;

import java.nio.ByteBuffer;

/**
 * Encodes the frames into a looping GIF through the native GifEncoder, which writes to the
 * output's file descriptor.
 */
public final class GifExporter extends BaseExporter {
    private final GifEncoder encoder = GifEncoder.INSTANCE;
    private ByteBuffer pixels;

    @Override
    protected OutputTarget createTarget() {
        return AppUtils.createOutputFile("gif");
    }

    @Override
    protected boolean begin(OutputTarget target, int width, int height, int frameCount, int delay) {
        encoder.setRepeat(0);
        encoder.setDelay(delay);
        encoder.setQuality(getQuality(settings.getQuality()));
        pixels = ByteBuffer.allocateDirect(width * height * 4);
        return encoder.init(width, height, target.openFd(false));
    }

    private static int getQuality(EditorState.QualityLevel level) {
        switch (level) {
            case HIGH:
                return 100;
            case LOW:
                return 10;
            default:
                return 50;
        }
    }

    /**
     * The encoder takes RGBA bytes, the layout of an ARGB_8888 bitmap's pixels.
     */
    @Override
    protected boolean encodeFrame(Bitmap frame, int delay) {
        pixels.rewind();
        frame.copyPixelsToBuffer(pixels);
        pixels.rewind();
        return encoder.encodeFrame(pixels, delay);
    }

    @Override
    protected void finish(OutputTarget target) {
        encoder.close();
        target.close();
    }
}
