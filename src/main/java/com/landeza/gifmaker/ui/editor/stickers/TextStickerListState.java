package com.landeza.gifmaker.ui.editor.stickers;

import com.landeza.gifmaker.overlay.sticker.TextSticker;

public final class TextStickerListState extends StickerHolder<TextSticker> {

    public TextStickerListState() {
        super(18);
    }

    /**
     * The new list gets the same sticker references, so changes made inside a sticker object show
     * up in both states.
     */
    @Override
    public EditState copy() {
        TextStickerListState textStickerListState = new TextStickerListState();
        textStickerListState.setPrimarySticker(getPrimarySticker());
        textStickerListState.getStickers().addAll(getStickers());
        return textStickerListState;
    }

}
