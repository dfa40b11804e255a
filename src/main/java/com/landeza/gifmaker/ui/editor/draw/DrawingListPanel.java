/*
 * Supplies the drawings list's values to StickerPanelFragment through its overrides: panel tab 0,
 * add-panel tab 12 and tool id 10, all fixed.
 */
package com.landeza.gifmaker.ui.editor.draw;

import com.landeza.gifmaker.ui.editor.stickers.DrawingStickerListState;
import com.landeza.gifmaker.ui.editor.sticker.StickerPanelFragment;

/**
 * Sticker panel reporting the same tool id, 10, as DrawPanelFragment.
 */
public final class DrawingListPanel extends StickerPanelFragment<DrawingStickerListState> {
    @Override
    public int getPanelTab() {
        return 0;
    }
    
    @Override
    public int getAddPanelTab() {
        return 12;
    }
    
    @Override
    public int getToolId() {
        return 10;
    }
}
