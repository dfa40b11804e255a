/*
 * Sticker list panel for emoji sticker state. It only fixes the ids the base fragment reads: tool
 * 8, and tab 1 for both the panel and its add panel.
 */
package com.landeza.gifmaker.ui.editor.tools.overlay.sticker;

import com.landeza.gifmaker.ui.editor.stickers.EmojiStickerListState;
import com.landeza.gifmaker.ui.editor.sticker.StickerPanelFragment;

public final class StickerListPanel extends StickerPanelFragment<EmojiStickerListState> {
    @Override
    public int getToolId() {
        return 8;
    }

    @Override
    public int getPanelTab() {
        return 1;
    }

    @Override
    public int getAddPanelTab() {
        return 1;
    }
}
