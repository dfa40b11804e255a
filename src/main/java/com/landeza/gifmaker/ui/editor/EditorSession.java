/*
 * Holds one editor state for the whole process: a shared FrameSequence and the current mode. Both
 * are static, so every caller sees the same values, whether it goes through INSTANCE or the static
 * getFrames. The mode starts as CREATE_NEW and changes only through setCurrentMode or
 * resetToCreateNew.
 */
package com.landeza.gifmaker.ui.editor;

import com.landeza.gifmaker.ui.editor.frames.FrameSequence;

public final class EditorSession {

    public enum EditorMode {
        ADD_MORE_FRAME,
        CREATE_NEW
    }

    public static final EditorSession INSTANCE = new EditorSession();
    private static final FrameSequence frames = new FrameSequence();
    private static EditorMode currentMode = EditorMode.CREATE_NEW;

    private EditorSession() {

    }

    public static FrameSequence getFrames() {
        return frames;
    }

    /**
     * CREATE_NEW unless more frames are being added to the open session.
     */
    public EditorMode getCurrentMode() {
        return currentMode;
    }

    public void resetToCreateNew() {
        currentMode = EditorMode.CREATE_NEW;
    }

    public void setCurrentMode(EditorMode mode) {
        currentMode = mode;
    }
}
