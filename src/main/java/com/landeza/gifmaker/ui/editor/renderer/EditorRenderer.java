/*
 * Holds the RenderMode that FilterRenderer subclasses pass up: PREVIEW_MODE for the screen and
 * EXPORT_MODE for off-screen export.
 */
package com.landeza.gifmaker.ui.editor.renderer;

/**
 * The editor's renderers: the preview on the screen and the export pass over each output frame.
 */
public final class EditorRenderer {

    public enum RenderMode {
        PREVIEW_MODE,
        EXPORT_MODE
    }

    private EditorRenderer() {
    }
}
