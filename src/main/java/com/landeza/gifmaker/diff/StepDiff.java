package com.landeza.gifmaker.diff;

import java.util.List;

import com.landeza.gifmaker.ui.editor.frames.BitmapKey;

/**
 * A step of the frame manager, undone and redone by it: type 0 frames added at index, type 1
 * frames removed from index, type 2 a frame moved from fromPosition to toPosition.
 */
public final class StepDiff implements Changeable {
    private List<BitmapKey> items;

    /**
     * Move form: index stays 0, items stays null, and the type is 2.
     */
    public StepDiff(int fromPosition, int toPosition) {
        this.fromPosition = fromPosition;
        this.toPosition = toPosition;
        type = 2;
    }

    public StepDiff(int type, int index, List<BitmapKey> items) {
        this.type = type;
        this.index = index;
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

    private int type, index;
    private int fromPosition, toPosition;

    public final int getType() {
        return type;
    }

    public final int getToPosition() {
        return toPosition;
    }

    public final int getIndex() {
        return index;
    }

    public final int getFromPosition() {
        return fromPosition;
    }
}
