/*
 * Keeps a crop's aspect-ratio id, two flip toggles and an optional rectangle under type code 1.
 * The toggle methods invert each boolean in place, and clearCropRect returns the rectangle to the
 * unset null state. Neither isDefault nor equals reads cropId, so only the flips and the rectangle
 * decide whether a crop counts as an edit or as a change.
 */
package com.landeza.gifmaker.ui.editor.stickers;

import android.graphics.Rect;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the aspect ratio choice (an ItemCrop id), two flip toggles and an optional crop
 * rectangle. A null cropRect means no crop is set.
 */
public final class CropState extends EditState {

    private int cropId;
    private boolean flippedHorizontally;
    private boolean flippedVertically;
    private Rect cropRect;

    public CropState(int cropId) {
        super(1);
        this.cropId = cropId;
    }

    public final int getCropId() {
        return cropId;
    }

    public final Rect getCropRect() {
        return cropRect;
    }

    public final boolean isFlippedHorizontally() {
        return flippedHorizontally;
    }

    public final boolean isFlippedVertically() {
        return flippedVertically;
    }

    public final void setCropId(int i) {
        cropId = i;
    }

    public final void setCropRect(Rect rect) {
        cropRect = rect;
    }

    public final void toggleHorizontalFlip() {
        flippedHorizontally = !flippedHorizontally;
    }

    public final void toggleVerticalFlip() {
        flippedVertically = !flippedVertically;
    }

    public final void clearCropRect() {
        cropRect = null;
    }

    @Override
    public String toString() {
        return cropId + " " + flippedHorizontally + " " + flippedVertically + " " + cropRect;
    }

    @Override
    public EditState copy() {
        CropState cropState = new CropState(this.cropId);
        cropState.flippedHorizontally = this.flippedHorizontally;
        cropState.flippedVertically = this.flippedVertically;
        // The rectangle is duplicated with new Rect so later changes to either state's rectangle
        // do not reach the other; a null rectangle stays null in the copy.
        if (this.cropRect != null) {
            cropState.setCropRect(new Rect(this.cropRect));
        }
        return cropState;
    }

    @Override
    public boolean isDefault() {
        return !flippedHorizontally && !flippedVertically && cropRect == null;
    }

    @Override
    public boolean equals(Object obj) {
        // areEqual treats two null rectangles as equal and otherwise defers to Rect.equals, which
        // compares the four edges.
        return obj instanceof CropState
            && flippedHorizontally == ((CropState) obj).flippedHorizontally
                && flippedVertically == ((CropState) obj).flippedVertically
                && Intrinsics.areEqual(cropRect, ((CropState) obj).cropRect);
    }

}
