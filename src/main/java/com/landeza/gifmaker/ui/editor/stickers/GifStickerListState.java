/*
 * Sticker holder of type 18 for GifSticker items. copy puts the same sticker objects into a new
 * list, so adding or removing in one state leaves the other's list as it was.
 */
package com.landeza.gifmaker.ui.editor.stickers;

import com.landeza.gifmaker.overlay.sticker.GifSticker;

public final class GifStickerListState extends StickerHolder<GifSticker> {

    public GifStickerListState() {
        super(18);
    }

    /**
     * The new list gets the same sticker references, so changes made inside a sticker object show
     * up in both states.
     */
    @Override
    public EditState copy() {
        GifStickerListState textStickerListState = new GifStickerListState();
        // Only the primary is carried over, and the copy's secondary sticker stays null.
        textStickerListState.setPrimarySticker(getPrimarySticker());
        textStickerListState.getStickers().addAll(getStickers());
        return textStickerListState;
    }

}
