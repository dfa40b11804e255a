/*
 * Callback for GifDecodeTask and VideoTrimTask, called on whichever thread does the decoding:
 * onProgress after each frame, then onComplete or onError.
 */
package com.landeza.gifmaker.ui.editor.export;

/**
 * Progress of a task that decodes media into editor frames. Every method has an empty default, so a
 * listener overrides only what it reports.
 */
public interface DecodeListener {
    /**
     * progress is a percent; current counts the frames done so far out of total.
     */
    default void onProgress(int progress, int current, int total) {
    }

    default void onComplete() {
    }

    default void onError() {
    }
}
