/*
 * Base for the per-kind sticker states. Subclasses pass their type id and keep stickers of one
 * class in a list that this holder owns. The primary and secondary fields point at single
 * stickers, which removeSticker clears when they match. A holder is default while its list is
 * empty, whatever the primary points at.
 */
package com.landeza.gifmaker.ui.editor.stickers;

import com.landeza.gifmaker.overlay.sticker.Sticker;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Edit state holding the stickers of one kind. The primary sticker is the one being edited; the
 * secondary one was just added and is put into the sticker view afresh.
 */
public abstract class StickerHolder<T extends Sticker> extends EditState {
    private final List<T> stickers = new ArrayList<>();
    private T primarySticker;
    private T secondarySticker;

    public StickerHolder(int type) {
        super(type);
    }

    public final List<T> getStickers() {
        // Returns the live list, not a copy, and the subclasses' copy methods add to it directly.
        return stickers;
    }

    public final T getPrimarySticker() {
        return primarySticker;
    }

    public final void setPrimarySticker(T sticker) {
        primarySticker = sticker;
    }

    public final T getSecondarySticker() {
        return secondarySticker;
    }

    public final void setSecondarySticker(T sticker) {
        secondarySticker = sticker;
    }

    public final void addSticker(T sticker) {
        stickers.add(sticker);
    }

    /**
     * A removed sticker is no longer edited.
     */
    public final void removeSticker(Sticker sticker) {
        // List removal goes by equals and drops the first match, but primary and secondary are
        // cleared only when they are that very object.
        stickers.remove(sticker);
        if (primarySticker == sticker) {
            primarySticker = null;
        }
        if (secondarySticker == sticker) {
            secondarySticker = null;
        }
    }

    @Override
    public boolean isDefault() {
        return stickers.isEmpty();
    }

    @Override
    public boolean equals(Object obj) {
        // Holders of different types never match, and the secondary sticker is left out of the
        // comparison.
        return obj instanceof StickerHolder && getType() == ((StickerHolder<?>) obj).getType()
                && stickers.equals(((StickerHolder<?>) obj).stickers)
                && Objects.equals(primarySticker, ((StickerHolder<?>) obj).primarySticker);
    }
}
