/*
 * Sticker list panel for GIF sticker state, reporting tool 18, panel tab 3 and add-panel tab 13.
 * Its tool id is the same one GifStickerPanel reports.
 */
package com.landeza.gifmaker.ui.editor.tools.overlay.text;

import com.landeza.gifmaker.ui.editor.stickers.GifStickerListState;
import com.landeza.gifmaker.ui.editor.sticker.StickerPanelFragment;

/**
 * Supplies only the fixed tool and tab ids the base fragment reads for GIF sticker state.
 */
public final class GifStickerListPanel extends StickerPanelFragment<GifStickerListState> {
    @Override
    public int getToolId() {
        return 18;
    }

    @Override
    public int getPanelTab() {
        return 3;
    }

    @Override
    public int getAddPanelTab() {
        return 13;
    }
}
