package com.landeza.gifmaker.ui.editor.stickers;

/**
 * Holds a single on/off flag. Off is the default, and equality and copy depend on this flag alone.
 */
public final class MirrorState extends EditState {

    private boolean flipped;

    public MirrorState() {
        super(14);
    }

    public final boolean isFlipped() {
        return flipped;
    }

    public final void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof MirrorState && flipped == ((MirrorState) obj).flipped;
    }

    @Override
    public EditState copy() {
        MirrorState mirrorState = new MirrorState();
        mirrorState.flipped = this.flipped;
        return mirrorState;
    }

    @Override
    public boolean isDefault() {
        return !flipped;
    }

}
