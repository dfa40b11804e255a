package com.landeza.gifmaker.diff;

import java.util.List;

import com.landeza.gifmaker.ui.editor.frames.BitmapKey;

public final class StepDiff implements Changeable {
    public static final Companion Companion = new Companion();

    private List<BitmapKey> items;

    /**
     * Size-only form: rows stays 0, items stays null, and columns is fixed at 2.
     */
    public StepDiff(int width, int height) {
        this.width = width;
        this.height = height;
        columns = 2;
    }

    public StepDiff(int columns, int rows, List<BitmapKey> items) {
        this.columns = columns;
        this.rows = rows;
        this.items = items;
    }

    /**
     * Always reports a change, whatever the stored values.
     */
    @Override
    public boolean isChanged() {
        return true;
    }

    public final List<BitmapKey> getItems() {
        return items;
    }

    private int columns, rows;
    private int width, height;

    public final int getColumns() {
        return columns;
    }

    public final int getHeight() {
        return height;
    }

    public final int getRows() {
        return rows;
    }

    public final int getWidth() {
        return width;
    }

    // Kotlin companion object; it has no members
    public static final class Companion {
        private Companion() {
        }
    }
}
