/*
 * Holds a frame range from startFrame to endFrame and a loop flag as edit state with type code 12.
 * The default range runs from frame 0 to the last index of the frames held by EditorSession, read
 * at the moment FACTORY.createDefault or isDefault runs. equals compares only the two frame
 * bounds.
 */
package com.landeza.gifmaker.ui.editor.stickers;

import com.landeza.gifmaker.ui.editor.EditorSession;

public final class TrimState extends EditState {

    public final static class Factory {
        private Factory(){}

        public final TrimState createDefault() {
            TrimState trimState = new TrimState();
            trimState.setStartFrame(0);
            // Last valid index: with 10 frames the range is 0 to 9; with 0 frames it would end at
            // -1.
            trimState.setEndFrame(EditorSession.getFrames().getFrameCount() - 1);
            return trimState;
        }
    }

    public static final Factory FACTORY = new Factory();

    private int startFrame;
    private int endFrame;
    private boolean looped;

    public TrimState() {
        super(12);
    }

    public final int getEndFrame() {
        return endFrame;
    }

    public final int getStartFrame() {
        return startFrame;
    }

    public final boolean isLooped() {
        return looped;
    }

    public final void setEndFrame(int i) {
        endFrame = i;
    }

    public final void setLooped(boolean b) {
        looped = b;
    }

    public final void setStartFrame(int i) {
        startFrame = i;
    }

    @Override
    public EditState copy() {
        TrimState trimState = new TrimState();
        trimState.startFrame = this.startFrame;
        trimState.endFrame = this.endFrame;
        return trimState;
    }

    @Override
    public boolean isDefault() {
        // Reads the session's current frame count, so the same state can stop being default if
        // that count changes; with 10 frames only 0 to 9 qualifies.
        return startFrame == 0 && endFrame == EditorSession.getFrames().getFrameCount() - 1;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof TrimState && startFrame == ((TrimState) obj).startFrame && endFrame == ((TrimState) obj).endFrame;
    }
}
