/*
 * Emoji sticker holder with type code 8; copy gives the new holder the same primary sticker and
 * adds this holder's stickers, so sticker objects are shared, not duplicated.
 */
package com.landeza.gifmaker.ui.editor.stickers;

import com.landeza.gifmaker.overlay.sticker.EmojiSticker;

public final class EmojiStickerListState extends StickerHolder<EmojiSticker> {

    public EmojiStickerListState() {
        super(8);
    }

    @Override
    public EditState copy() {
        EmojiStickerListState emojiStickerListState = new EmojiStickerListState();
        emojiStickerListState.setPrimarySticker(getPrimarySticker());
        emojiStickerListState.getStickers().addAll(getStickers());
        return emojiStickerListState;
    }

}
