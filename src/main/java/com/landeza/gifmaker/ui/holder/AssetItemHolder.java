/*
 * Shows one sticker image from the app's bundled assets in a list cell and reports taps on it.
 * bind turns the sticker's path into an asset URI and hands it to Glide to decode and cache, and
 * setItemListener sends the cell's adapter position to the shared listener.
 */
package com.landeza.gifmaker.ui.holder;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.landeza.gifmaker.binding.ItemFixStickerResourceBinding;
import com.landeza.gifmaker.data.sticker.StickerAsset;
import com.landeza.gifmaker.ui.adapter.BindingViewHolder;
import com.landeza.gifmaker.ui.adapter.ItemEventListener;

public final class AssetItemHolder extends BindingViewHolder {

    private final ItemFixStickerResourceBinding binding;

    public AssetItemHolder(@NonNull ItemFixStickerResourceBinding itemFixStickerResourceBinding) {
        super(itemFixStickerResourceBinding.getRoot());
        binding = itemFixStickerResourceBinding;
    }

    @Override
    public void bind(Object data) {
        if (data instanceof StickerAsset) {
            Uri uri = Uri.parse("file:///android_asset/" + ((StickerAsset) data).getStickerPath());
            Glide.with(binding.stickerItemImg)
                    .asBitmap()
                    .load(uri)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .into(binding.stickerItemImg);
        }
    }

    @Override
    public void setItemListener(ItemEventListener listener) {
        itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemAction(getAdapterPosition(), itemView, this);
        });
    }
}
