/*
 * Text sticker holder with type code 9; copy gives the new holder the same primary sticker and
 * adds this holder's stickers, so sticker objects are shared, not duplicated.
 */
package com.landeza.gifmaker.ui.editor.stickers;

import com.landeza.gifmaker.overlay.sticker.TextSticker;

public final class TextStickerListState extends StickerHolder<TextSticker> {

    public TextStickerListState() {
        super(9);
    }

    @Override
    public EditState copy() {
        TextStickerListState shapeStickerListState = new TextStickerListState();
        shapeStickerListState.setPrimarySticker(getPrimarySticker());
        shapeStickerListState.getStickers().addAll(getStickers());
        return shapeStickerListState;
    }

}
