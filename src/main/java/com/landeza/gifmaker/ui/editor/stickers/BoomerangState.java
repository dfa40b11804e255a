/*
 * Edit state of type 15 carrying one boolean that changes only through setFlipped. copy builds a
 * new instance and copies the flag across, so later changes to either instance do not reach the
 * other.
 */
package com.landeza.gifmaker.ui.editor.stickers;

/**
 * Holds a single on/off flag. Off is the default, and equality and copy depend on this flag alone.
 */
public final class BoomerangState extends EditState {

    private boolean flipped;

    public BoomerangState() {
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
        return obj instanceof BoomerangState && flipped == ((BoomerangState) obj).flipped;
    }

    @Override
    public EditState copy() {
        BoomerangState boomerangState = new BoomerangState();
        boomerangState.flipped = this.flipped;
        return boomerangState;
    }

    @Override
    public boolean isDefault() {
        // A new instance reads as default until setFlipped(true) is called.
        return !flipped;
    }

}
