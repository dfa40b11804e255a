/*
 * Sticker list panel for text sticker state. It reports tool 9, panel tab 2 and add-panel tab 11,
 * and everything else comes from StickerPanelFragment.
 */
package com.landeza.gifmaker.ui.editor.text2;

import com.landeza.gifmaker.ui.editor.stickers.TextStickerListState;
import com.landeza.gifmaker.ui.editor.sticker.StickerPanelFragment;

/**
 * Supplies only the fixed tool and tab ids the base fragment reads for text sticker state.
 */
public final class TextStickerListPanel extends StickerPanelFragment<TextStickerListState> {
    @Override
    public int getToolId() {
        return 9;
    }

    @Override
    public int getPanelTab() {
        return 2;
    }

    @Override
    public int getAddPanelTab() {
        return 11;
    }
}
