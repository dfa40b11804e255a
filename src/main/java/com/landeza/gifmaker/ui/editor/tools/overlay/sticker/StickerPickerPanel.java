/*
 * Sticker tool panel that edits a sticker overlay and lets the user swap its image through the
 * app's gallery screen. On resume it binds to the primary sticker in the edit data, and creates a
 * default sticker covering every frame when none exists. The gallery button starts GalleryScreen
 * through an activity result launcher, and a successful pick replaces the current overlay's source
 * with the returned Uri. Sticker assets loaded by the editor view model fill the tabs.
 */
package com.landeza.gifmaker.ui.editor.tools.overlay.sticker;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.landeza.gifmaker.overlay.sticker.EmojiSticker;
import com.landeza.gifmaker.overlay.sticker.Sticker;
import com.landeza.gifmaker.ui.editor.EditorSession;
import com.landeza.gifmaker.ui.editor.stickers.EmojiStickerListState;
import com.landeza.gifmaker.ui.editor.stickers.StickerHolder;
import com.landeza.gifmaker.ui.editor.panel.sticker.StickerFragment;
import com.landeza.gifmaker.ui.gallery.GalleryScreen;

import java.util.Map;
import java.util.Objects;

public final class StickerPickerPanel extends StickerFragment<EmojiStickerListState> {
    private final ActivityResultLauncher<Intent> stickerPickerLauncher;

    public StickerPickerPanel() {
        super();
        // Registered in the constructor because AndroidX requires result launchers to be
        // registered before the fragment is created; results arrive in handlePickStickerResult.
        this.stickerPickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::handlePickStickerResult
        );
    }

    private void handlePickStickerResult(final ActivityResult result) {
        // -1 is RESULT_OK
        if(result != null && result.getResultCode() == -1) {
            // Results without an Intent or without a data Uri are ignored, as is a pick made while
            // no overlay is set.
            if(result.getData() != null && result.getData().getData() != null) {
                Uri uri = result.getData().getData();
                Sticker sticker = getOverlay();
                if(Objects.nonNull(sticker)) {
                    sticker.setSource(uri);
                }
            }
        }
    }

    @Override
    public int getToolId() {
        return 8;
    }

    @Override
    public int getSaveTool() {
        return 8;
    }

    @Override
    public int getExitTool() {
        return 8;
    }

    @Override
    public void onResume() {
        StickerHolder data = getEditData();
        setOverlay(data.getPrimarySticker());
        if (!Objects.nonNull(this.getOverlay())) {
            // No sticker yet: add a default one spanning all frames
            EmojiSticker sticker = new EmojiSticker(requireContext());
            sticker.setSource("stickers/1/1.webp");
            sticker.setStartFrame(0);
            // The end frame is the last frame index, so 30 frames give a range of 0 to 29; the
            // same sticker then becomes both primary and secondary.
            sticker.setEndFrame(EditorSession.INSTANCE.getFrames().getFrameCount() - 1);
            data.addSticker(sticker);
            setOverlay(sticker);
            data.setPrimarySticker(sticker);
            data.setSecondarySticker(sticker);
            updateEditData(data, true);
            getEditorVM().setStickerMode(4);
        } else {
            getEditorVM().setStickerMode(1);
        }
        // The base onResume runs only after the overlay and sticker mode are set.
        super.onResume();
    }

    @Override
    public void initViews() {
        super.initViews();
        getBinding().galleryButton.setOnClickListener(view -> onStickerButtonClick(this, view));

        // Observed with the view lifecycle owner, so updates stop once the view is destroyed.
        this.getEditorVM().getStickerImageAssetsLive().observe(getViewLifecycleOwner(), resourceMap -> {
            onResourcesLoaded(this, resourceMap);
        });
    }

    private void launchGallery() {
        final Intent getGifIntent = new Intent(requireContext(), GalleryScreen.class);
        getGifIntent.putExtra("fragment_arg_media_type", 2);
        getGifIntent.putExtra("fragment_arg_action", 3);
        // The picked item comes back through stickerPickerLauncher to handlePickStickerResult.
        stickerPickerLauncher.launch(getGifIntent);
    }

    private static void onStickerButtonClick(final StickerPickerPanel self, final View view) {
        self.launchGallery();
    }

    private static void onResourcesLoaded(final StickerPickerPanel self,
            final Map resourceMap) {
        self.populateTabs(resourceMap);
    }
}
