/*
 * Mutable holder of the drawing stroke settings, stored as given with no range checks.
 */
package com.landeza.gifmaker.ui.editor.draw;

/**
 * The drawing panel's stroke: colour, paint size, erase size and whether strokes erase.
 */
public final class DrawSetting {
    private int color;
    /**
     * Kept apart from eraseSize, so switching erasing on or off changes neither size.
     */
    private int paintSize;
    private int eraseSize;
    private boolean erasing;

    public DrawSetting(int color, int paintSize, int eraseSize, boolean erasing) {
        this.color = color;
        this.paintSize = paintSize;
        this.eraseSize = eraseSize;
        this.erasing = erasing;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getPaintSize() {
        return paintSize;
    }

    /**
     * Same value as getPaintSize, since both read paintSize.
     */
    public int getDrawSize() {
        return paintSize;
    }

    public void setPaintSize(int paintSize) {
        this.paintSize = paintSize;
    }

    public int getEraseSize() {
        return eraseSize;
    }

    public void setEraseSize(int eraseSize) {
        this.eraseSize = eraseSize;
    }

    public boolean isErase() {
        return erasing;
    }

    public void setErasing(boolean erasing) {
        this.erasing = erasing;
    }
}
