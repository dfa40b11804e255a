/*
 * Edit state of type 17 pairing a frame id with its drawable resource. Both fields are final, so
 * copy simply builds a new state from the same pair.
 */
package com.landeza.gifmaker.ui.editor.stickers;

/**
 * The decorative frame laid over the GIF: a FrameProvider id and its drawable. Immutable. Id 0 (no
 * frame) counts as default whatever the drawable is.
 */
public final class FrameOverlayState extends EditState {

    private final int frameId;
    private final int frameRes;

    public FrameOverlayState(int frameId, int frameRes) {
        super(17);
        this.frameId = frameId;
        this.frameRes = frameRes;
    }

    public final int getFrameId() {
        return frameId;
    }

    public final int getFrameRes() {
        return frameRes;
    }

    @Override
    public EditState copy() {
        return new FrameOverlayState(frameId, frameRes);
    }

    @Override
    public boolean isDefault() {
        return frameId == 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Only the id is compared, so two states with the same id and different drawables count as
        // equal.
        return obj instanceof FrameOverlayState && frameId == ((FrameOverlayState) obj).frameId;
    }

}
