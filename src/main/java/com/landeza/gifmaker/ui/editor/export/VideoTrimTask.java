/*
 * Samples a video with MediaMetadataRetriever at evenly spaced times and writes each frame into
 * the editor session through SessionFrames. Set the start time, end time and output size before
 * execute; any value left unset stays 0. Progress and the result are reported on the calling
 * thread.
 */
package com.landeza.gifmaker.ui.editor.export;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.landeza.gifmaker.MvpApp;
import com.landeza.gifmaker.preferences.PrefsManager;

/**
 * Decodes the frames of a video from the start time to the end time (ms) at the app's frame rate,
 * at the output size, into the editor session. execute() blocks: call it off the main thread.
 */
public final class VideoTrimTask {
    private final Uri uri;
    private final DecodeListener listener;
    private int startTime;
    private int endTime;
    private int outputWidth;
    private int outputHeight;

    public VideoTrimTask(Uri uri, DecodeListener listener) {
        this.uri = uri;
        this.listener = listener;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setOutputSize(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    /**
     * One frame every 1000 / fps ms from the start, before the end: 0..1000 ms at 15 fps gives 15
     * frames.
     */
    public void execute() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(MvpApp.Companion.getInstance(), uri);
            int fps = PrefsManager.INSTANCE.getDefaultFps();
            // Whole ms per frame, rounded down, so 15 fps gives 66.
            int step = 1000 / fps;
            // Rounds up so a partial last step still gets a frame: 0..1000 ms at 10 fps gives 10
            // frames, at 0, 100, ..., 900. When the end is not after the start, no frame is taken.
            int total = (endTime - startTime + step - 1) / step;
            SessionFrames.begin(outputWidth, outputHeight, fps);
            for (int i = 0; i < total; i++) {
                long time = startTime + (long) i * step;
                // getFrameAtTime takes microseconds, hence the times 1000; OPTION_CLOSEST asks for
                // the frame nearest that time, not just a key frame.
                Bitmap frame = retriever.getFrameAtTime(time * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
                // A missing frame is skipped, but progress still counts it.
                if (frame != null) {
                    SessionFrames.add(uri + "@" + time, frame);
                }
                listener.onProgress((i + 1) * 100 / total, i + 1, total);
            }
            listener.onComplete();
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError();
        } finally {
            try {
                // Release errors are swallowed, because the listener has already been told the
                // result.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
