package com.landeza.gifmaker.ui.editor.stickers;

/**
 * Holds a single on/off flag. Off is the default, and equality and copy depend on this flag alone.
 */
public final class FlipState extends EditState {

    private boolean flipped;

    public FlipState() {
        super(15);
    }

    public final boolean isFlipped() {
        return flipped;
    }

    public final void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof FlipState && flipped == ((FlipState) obj).flipped;
    }

    @Override
    public EditState copy() {
        FlipState flipState = new FlipState();
        flipState.flipped = this.flipped;
        return flipState;
    }

    @Override
    public boolean isDefault() {
        return !flipped;
    }

}
