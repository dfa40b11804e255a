package com.landeza.gifmaker.overlay.sticker;

/**
 * A text colour with the colour bar position it was picked at.
 */
public final class StickerColorState {
    private final int color;
    private final int progress;

    public StickerColorState(int color, int progress) {
        this.color = color;
        this.progress = progress;
    }

    public int getColor() {
        return color;
    }

    public int getProgress() {
        return progress;
    }
}
