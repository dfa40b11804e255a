/*
 * Edit state of type 7 holding a frame rate. It counts as default while its value equals the
 * session's current rate, and FACTORY builds a state that starts at that rate.
 */
package com.landeza.gifmaker.ui.editor.stickers;

import com.landeza.gifmaker.ui.editor.EditorSession;

public final class FpsState extends EditState {

    private int fps;

    public FpsState(int fps) {
        super(7);
        this.fps = fps;
    }

    public final int getFps() {
        return fps;
    }

    public final void setFps(int i) {
        fps = i;
    }

    @Override
    public EditState copy() {
        return new FpsState(fps);
    }

    /**
     * Compares against the frame rate at call time. The result can change if the frame rate
     * changes after this state was made.
     */
    @Override
    public boolean isDefault() {
        return fps == EditorSession.getFrames().getFps();
    }

    @Override
    public boolean equals(Object obj) {
        // Only the stored rate is compared, so two states with equal rates are equal whatever the
        // session's rate is.
        return obj instanceof FpsState && fps == ((FpsState) obj).fps;
    }

    public final static class Factory {
        /**
         * The constructor is private, so FACTORY is the only instance.
         */
        private Factory(){}

        /**
         * Reads the frame rate when called, not when the factory was created.
         */
        public final FpsState createDefault() {
            return new FpsState(EditorSession.getFrames().getFps());
        }
    }

    public static final Factory FACTORY = new Factory();
}
