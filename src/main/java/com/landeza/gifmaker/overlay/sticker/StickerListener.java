package com.landeza.gifmaker.overlay.sticker;

/**
 * What the sticker view reports: a tap on the sticker being edited, a sticker deleted with its
 * delete handle, and a tap in one of the sticker list modes (the mode is the action type: 1
 * image stickers, 2 text bubbles, 3 GIF stickers; the sticker is null for a tap beside them).
 */
public abstract class StickerListener {

    public void onStickerSelected(Sticker sticker) {
    }

    public void onStickerRemoved(Sticker sticker) {
    }

    public void onStickerAction(Sticker sticker, int actionType) {
    }
}
