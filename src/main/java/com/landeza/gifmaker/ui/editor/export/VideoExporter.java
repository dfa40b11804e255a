/*
 * Implements BaseExporter's steps for MP4. begin rounds the size and opens a jcodec
 * SequenceEncoder on the target's file descriptor. encodeFrame turns each bitmap into a jcodec RGB
 * picture and encodes it. finish completes the container and closes the stream and the target.
 * begin and encodeFrame log an IOException and return false instead of throwing it.
 */
package com.landeza.gifmaker.ui.editor.export;

import android.graphics.Bitmap;

import com.landeza.gifmaker.ui.editor.frames.OutputTarget;
import com.landeza.gifmaker.util.Logger;
import com.landeza.gifmaker.util2.AppUtils;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.Codec;
import org.jcodec.common.Format;
import org.jcodec.common.io.FileChannelWrapper;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Rational;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Encodes the frames into an H.264 MP4 with jcodec, one frame per editor frame at the editor's
 * frame rate. H.264 takes even sides, so an odd side loses its last pixel row or column.
 */
public final class VideoExporter extends BaseExporter {
    private FileOutputStream stream;
    private SequenceEncoder encoder;
    private int width;
    private int height;

    @Override
    protected OutputTarget createTarget() {
        return AppUtils.createOutputFile("mp4");
    }

    @Override
    protected boolean begin(OutputTarget target, int width, int height, int frameCount, int delay) {
        // Clears the low bit and keeps at least 2, e.g. 301 becomes 300 and 1 becomes 2.
        this.width = Math.max(2, width & ~1);
        this.height = Math.max(2, height & ~1);
        FileDescriptor fd = target.getFileDescriptor();
        // Without a descriptor there is no output file, so the export stops before any stream is
        // opened.
        if (fd == null) {
            return false;
        }
        try {
            stream = new FileOutputStream(fd);
            encoder = new SequenceEncoder(new FileChannelWrapper(stream.getChannel()),
                    Rational.R(1000, delay), Format.MOV, Codec.H264, null);
            return true;
        } catch (IOException e) {
            Logger.logError("mp4: " + e);
            return false;
        }
    }

    @Override
    protected boolean encodeFrame(Bitmap frame, int delay) {
        // A new array is made for each frame, sized to the rounded width and height.
        int[] argb = new int[width * height];
        // Reads the top-left width by height block, which drops an odd last column or row.
        frame.getPixels(argb, 0, width, 0, 0, width, height);
        Picture picture = Picture.create(width, height, ColorSpace.RGB);
        byte[] rgb = picture.getPlaneData(0);
        for (int i = 0; i < argb.length; i++) {
            // jcodec keeps 8-bit samples as signed bytes less 128
            rgb[3 * i] = (byte) (((argb[i] >> 16) & 0xff) - 128);
            rgb[3 * i + 1] = (byte) (((argb[i] >> 8) & 0xff) - 128);
            rgb[3 * i + 2] = (byte) ((argb[i] & 0xff) - 128);
        }
        try {
            encoder.encodeNativeFrame(picture);
            return true;
        } catch (IOException e) {
            Logger.logError("mp4: " + e);
            return false;
        }
    }

    @Override
    protected void finish(OutputTarget target) {
        try {
            if (encoder != null) {
                // The null checks let finish run even after begin failed part way.
                encoder.finish();
            }
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            Logger.logError("mp4: " + e);
        }
        // Closed even if finishing the encoder failed.
        target.close();
    }
}
