/*
 * Edit state of type 14 carrying one boolean that changes through setFlipped. copy makes a new
 * instance holding the same flag, so the two can change apart afterwards.
 */
package com.landeza.gifmaker.ui.editor.stickers;

/**
 * Holds a single on/off flag. Off is the default, and equality and copy depend on this flag alone.
 */
public final class ReverseState extends EditState {

    private boolean flipped;

    public ReverseState() {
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
        // The instanceof test keeps a BoomerangState with the same flag from counting as equal.
        return obj instanceof ReverseState && flipped == ((ReverseState) obj).flipped;
    }

    @Override
    public EditState copy() {
        ReverseState reverseState = new ReverseState();
        reverseState.flipped = this.flipped;
        return reverseState;
    }

    @Override
    public boolean isDefault() {
        return !flipped;
    }

}
