/*
 * Shows a search-result cell as a still cover. Glide loads the preview URL of the item's tiny GIF,
 * and asBitmap decodes it as a single static image instead of an animation. Clicks are reported to
 * the listener with the adapter position.
 */
package com.landeza.gifmaker.viewholder.tenor;

import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.landeza.gifmaker.ui.adapter.BindingViewHolder;
import com.landeza.gifmaker.ui.adapter.ItemEventListener;
import com.landeza.gifmaker.binding.ItemFixGifBinding;
import com.landeza.gifmaker.model.tenor.TenorMediaCollection;

public final class TenorViewHolder extends BindingViewHolder {

    private final ItemFixGifBinding binding;

    public TenorViewHolder(ItemFixGifBinding viewBinding) {
        super(viewBinding.getRoot());

        binding = viewBinding;
    }

    @Override
    public void bind(Object item) {
        if (item instanceof TenorMediaCollection) {
            // The request is tied to the image view's context rather than to the view, so its
            // lifecycle follows that context.
            Glide.with(binding.gifCoverImage.getContext())
                    .asBitmap()
                    .load(Uri.parse(((TenorMediaCollection) item).getTinyGif().getPreviewUrl()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(binding.gifCoverImage);
        }
    }

    @Override
    public void setItemListener(ItemEventListener listener) {
        itemView.setOnClickListener(v -> {
            if (listener != null) {
                // Inside the lambda, this is the holder itself, the same object the other holders
                // pass with a qualified this.
                listener.onItemAction(getAdapterPosition(), itemView, this);
            }
        });
    }
}
