package com.landeza.gifmaker.ui.editor.stickers;

import com.landeza.gifmaker.overlay.sticker.TextSticker2;

public final class ShapeStickerListState extends StickerHolder<TextSticker2> {

    public ShapeStickerListState() {
        super(9);
    }

    /**
     * The new list gets the same sticker references, so changes made inside a sticker object show
     * up in both states.
     */
    @Override
    public EditState copy() {
        ShapeStickerListState shapeStickerListState = new ShapeStickerListState();
        shapeStickerListState.setPrimarySticker(getPrimarySticker());
        shapeStickerListState.getStickers().addAll(getStickers());
        return shapeStickerListState;
    }

}
