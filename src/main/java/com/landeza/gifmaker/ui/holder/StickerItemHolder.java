/*
 * Lists one sticker of the current edit with a preview and a two-thumb slider for the frames it
 * shows on. bind shows either the image preview or the text preview, reads the frame count from
 * EditorSession, and only then stores the sticker. The slider listener set in setItemListener
 * writes thumb moves straight into that stored sticker object.
 */
package com.landeza.gifmaker.ui.holder;

import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.landeza.gifmaker.binding.ItemFixStickerBinding;
import com.landeza.gifmaker.overlay.sticker.ImageSticker;
import com.landeza.gifmaker.overlay.sticker.Sticker;
import com.landeza.gifmaker.overlay.sticker.TextSticker;
import com.landeza.gifmaker.ui.adapter.BindingViewHolder;
import com.landeza.gifmaker.ui.adapter.ItemEventListener;
import com.landeza.gifmaker.ui.editor.EditorSession;

public final class StickerItemHolder extends BindingViewHolder {

    private final ItemFixStickerBinding binding;

    /**
     * Null before the first bind and during each bind's slider update; the slider listener does
     * nothing while it is null.
     */
    private Sticker sticker;

    public StickerItemHolder(@NonNull ItemFixStickerBinding itemFixStickerBinding) {
        super(itemFixStickerBinding.getRoot());
        binding = itemFixStickerBinding;
    }

    @Override
    public void bind(Object data) {
        if (data instanceof Sticker) {
            if (data instanceof ImageSticker) {
                binding.stickerThumb.setVisibility(View.VISIBLE);
                binding.textPreview.setVisibility(View.GONE);
                ImageSticker imageSticker = (ImageSticker) data;
                // A live bitmap that has not been recycled is used first; otherwise the image path
                // is loaded through Glide. If both are missing, nothing new is loaded.
                if(imageSticker.getBitmap() != null && !imageSticker.getBitmap().isRecycled()){
                    binding.stickerThumb.setImageBitmap(imageSticker.getBitmap());
                } else if (imageSticker.getImagePath() != null) {
                    Object path = imageSticker.getImagePath();
                    Uri uri;
                    // A String path names a file under the assets folder, and any other non-null
                    // path is cast to Uri.
                    if (path instanceof String) {
                        final String assetPath = "file:///android_asset/".concat((String) path);
                        uri = Uri.parse(assetPath);
                    } else {
                        uri = (Uri) path;
                    }
                    Glide.with(binding.stickerThumb)
                            .load(uri)
                            .into(binding.stickerThumb);
                }
            } else if (data instanceof TextSticker) {
                binding.textPreview.setVisibility(View.VISIBLE);
                binding.stickerThumb.setVisibility(View.GONE);
                binding.textPreview.setText(((TextSticker)data).getText());
                binding.textPreview.setTextColor(((TextSticker)data).getTextColor());
                binding.textPreview.setTypeface(((TextSticker)data).getTypeface());
            }
            // Frame indices run from 0 to frameCount - 1, so with 10 frames the slider max is 9.
            // The labels add 1, so frames 0 to 9 show as 1 to 10.
            final int maxFrame = EditorSession.INSTANCE.getFrames().getFrameCount() - 1;
            binding.stickerFrameStart.setText("" + (((Sticker)data).getStartFrame() + 1));
            binding.stickerFrameEnd.setText("" + (((Sticker)data).getEndFrame() + 1));

            // Setting the slider fires its listener, so no sticker is held while it is set.
            this.sticker = null;
            binding.rangeSlider.setMax(maxFrame);
            binding.rangeSlider.getThumb(0).setValue(((Sticker)data).getStartFrame());
            binding.rangeSlider.getThumb(1).setValue(((Sticker)data).getEndFrame());

            this.sticker = (Sticker) data;
        }
    }

    @Override
    public void setItemListener(ItemEventListener listener) {
        binding.stickerDeleteBtn.setOnClickListener(v -> {
            if (listener != null) listener.onItemAction(getAdapterPosition(), itemView, this);
        });

        binding.rangeSlider.setOnThumbValueChangeListener((multiSlider, thumb, thumbIndex, value) -> {
            if (sticker != null){
                // Thumb 0 moves the start frame, thumb 1 the end frame.
                if (thumbIndex == 0){
                    sticker.setStartFrame(value);
                }else {
                    sticker.setEndFrame(value);
                }
                // The first argument carries the new frame index, not the adapter position, so the
                // receiver learns which frame a thumb was moved to.
                if (listener != null) listener.onItemClick(value, itemView, this);

                // Both labels are refreshed from the sticker and keep the same 1-based display
                // that bind uses.
                binding.stickerFrameStart.setText("" + (sticker.getStartFrame() + 1));
                binding.stickerFrameEnd.setText("" + (sticker.getEndFrame() + 1));
            }
        });
    }

    public final ItemFixStickerBinding getBinding() {
        return binding;
    }
}
