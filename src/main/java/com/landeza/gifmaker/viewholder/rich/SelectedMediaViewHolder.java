/*
 * Shows one selected media item as a draggable thumbnail row with a delete icon. bind loads the
 * item's Uri as a bitmap through Glide, keeping both the source data and the resized result in the
 * disk cache. setItemListener adds a delete-tap report on top of the base class's listener wiring.
 * The listener gets the adapter position read at the moment the icon is tapped.
 */
package com.landeza.gifmaker.viewholder.rich;

import com.landeza.gifmaker.ui.adapter.DraggableViewHolder;
import com.landeza.gifmaker.ui.adapter.ItemEventListener;
import com.landeza.gifmaker.binding.SingleGifFrameBinding;
import com.landeza.gifmaker.album.EditParams;

/**
 * Items that are not EditParams are ignored, so a recycled row keeps its previous image.
 */
public final class SelectedMediaViewHolder extends DraggableViewHolder {

    private final SingleGifFrameBinding binding;

    public SelectedMediaViewHolder(SingleGifFrameBinding viewBinding) {
        super(viewBinding.getRoot());

        binding = viewBinding;
    }

    @Override
    public void bind(Object item) {
        // A null item also fails this check.
        if (item instanceof EditParams) {
            // The load is keyed to the thumbnail view, so a recycled row's pending load is
            // replaced.
            com.bumptech.glide.Glide.with(binding.thumbImage)
                    .asBitmap()
                    .load(((EditParams) item).getUri())
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .into(binding.thumbImage);
        }
    }

    @Override
    public void setItemListener(ItemEventListener listener) {
        // The base class wiring is kept; only taps on the delete icon report here, with the whole
        // row passed as the view.
        super.setItemListener(listener);
        binding.deleteImage.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemAction(getAdapterPosition(), itemView, SelectedMediaViewHolder.this);
            }
        });
    }
}
