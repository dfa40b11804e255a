/*
 * Maps an output format to a new exporter instance, so each call returns a fresh, unstarted
 * object.
 */
package com.landeza.gifmaker.ui.editor.export;

import com.landeza.gifmaker.ui.editor.frames.EditorState;

/**
 * The exporter of each output format.
 */
public final class ExporterFactory {

    private ExporterFactory() {
    }

    /**
     * Gives null for a null format and for any format other than GIF and MP4.
     */
    public static BaseExporter create(EditorState.OutputFormat format) {
        if (format == null) {
            return null;
        }
        switch (format) {
            case GIF:
                return new GifExporter();
            case MP4:
                return new VideoExporter();
            default:
                return null;
        }
    }
}
