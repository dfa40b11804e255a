/*
 * Panel that edits the primary sticker of the GIF sticker state. onResume uses that sticker as the
 * overlay. When there is none, it creates one that covers every frame, stores it, and sets the
 * view model's sticker mode to 4 instead of 3, all before the base class resumes. initViews fills
 * the tabs from the view model's GIF asset map each time that map changes.
 */
package com.landeza.gifmaker.ui.editor.tools.overlay.text;

import android.view.View;

import com.landeza.gifmaker.overlay.sticker.GifSticker;
import com.landeza.gifmaker.ui.editor.EditorSession;
import com.landeza.gifmaker.ui.editor.stickers.StickerHolder;
import com.landeza.gifmaker.ui.editor.stickers.GifStickerListState;
import com.landeza.gifmaker.ui.editor.panel.sticker.StickerFragment;

import java.util.Objects;

/**
 * Edit panel for GIF sticker state. Its default sticker is a bundled animal GIF, and both save
 * and exit report tool 16.
 */
public final class GifStickerPanel extends StickerFragment<GifStickerListState> {
    @Override
    public int getToolId() {
        return 18;
    }

    @Override
    public int getSaveTool() {
        return 16;
    }

    @Override
    public int getExitTool() {
        return 16;
    }

    @Override
    public void onResume() {
        // Because the StickerHolder type is raw, addSticker and setPrimarySticker accept the
        // GifSticker without generic checks.
        StickerHolder data = getEditData();
        setOverlay(data.getPrimarySticker());
        // Without a primary sticker, a default one is created and made both primary and secondary
        // before the holder is updated.
        if (!Objects.nonNull(this.getOverlay())) {
            // No sticker yet: add a default one spanning all frames
            GifSticker sticker = new GifSticker(requireContext());
            sticker.setSource("gif/Animals/1.gif");
            sticker.setStartFrame(0);
            // The last index is count - 1, so a 30-frame canvas gives an end frame of 29 and the
            // sticker covers every frame.
            sticker.setEndFrame(EditorSession.INSTANCE.getFrames().getFrameCount() - 1);
            data.addSticker(sticker);
            setOverlay(sticker);
            data.setPrimarySticker(sticker);
            data.setSecondarySticker(sticker);
            // The sticker is already in the list, so the holder handed over here is no longer
            // default.
            updateEditData(data, true);
            getEditorVM().setStickerMode(4);
        } else {
            getEditorVM().setStickerMode(3);
        }
        // Called last, once the overlay and holder are set.
        super.onResume();
    }

    @Override
    public void initViews() {
        super.initViews();
        // The pick button is hidden, so this panel has no gallery pick.
        getBinding().galleryButton.setVisibility(View.GONE);

        this.getEditorVM().getStickerGifAssetsLive().observe(getViewLifecycleOwner(), resourceMap -> {
            // This runs again for every map the view model publishes while the view is alive.
            populateTabs(resourceMap);
        });
    }
}
