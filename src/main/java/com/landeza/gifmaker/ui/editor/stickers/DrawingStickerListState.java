/*
 * Sticker holder of type 10 for DrawingSticker items. Its copy holds the same sticker objects in a
 * new list, so adding or removing in one state leaves the other's list as it was.
 */
package com.landeza.gifmaker.ui.editor.stickers;

import com.landeza.gifmaker.overlay.sticker.DrawingSticker;

public final class DrawingStickerListState extends StickerHolder<DrawingSticker> {

    public DrawingStickerListState() {
        super(10);
    }

    /**
     * The new list gets the same sticker references, so changes made inside a sticker object show
     * up in both states.
     */
    @Override
    public EditState copy() {
        DrawingStickerListState stickerListState = new DrawingStickerListState();
        // Only the primary sticker carries over, and the copy's secondary sticker is null.
        stickerListState.setPrimarySticker(getPrimarySticker());
        stickerListState.getStickers().addAll(getStickers());
        return stickerListState;
    }

}
