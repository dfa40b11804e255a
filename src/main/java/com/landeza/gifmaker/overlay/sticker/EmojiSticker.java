/*
 * Plain image sticker. Because it is its own class, the sticker view, which matches by exact
 * class, groups and edits it apart from other stickers.
 */
package com.landeza.gifmaker.overlay.sticker;

import android.content.Context;

/**
 * An image sticker from the sticker catalogue or the gallery.
 */
public class EmojiSticker extends ImageSticker {

    public EmojiSticker(Context context) {
        super(context);
    }
}
