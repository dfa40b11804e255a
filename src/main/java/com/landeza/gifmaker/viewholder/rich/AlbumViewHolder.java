/*
 * Binds one album row. It loads the album's cover as a bitmap into the thumbnail with Glide, shows
 * the album name, and reports taps on the whole row with the position current at click time. Items
 * that are not ItemAlbum leave the row as it was.
 */
package com.landeza.gifmaker.viewholder.rich;

import com.landeza.gifmaker.ui.adapter.BindingViewHolder;
import com.landeza.gifmaker.ui.adapter.ItemEventListener;
import com.landeza.gifmaker.binding.ItemFixAlbumBinding;
import com.landeza.gifmaker.album.ItemAlbum;

public final class AlbumViewHolder extends BindingViewHolder {

    private final ItemFixAlbumBinding binding;

    public AlbumViewHolder(ItemFixAlbumBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    @Override
    public void bind(Object item) {
        // A null item fails instanceof, so it is ignored like any other type.
        if (item instanceof ItemAlbum) {
            // Glide is tied to the row view, and into() replaces any earlier load on a recycled
            // thumbnail.
            com.bumptech.glide.Glide.with(binding.getRoot())
                    .asBitmap()
                    .load(((ItemAlbum) item).getCoverUri())
                    .into(binding.thumbnail);
            binding.nameText.setText(((ItemAlbum) item).getAlbumName());
        }
    }

    @Override
    public void setItemListener(ItemEventListener listener) {
        // The position is read at click time, so it follows moves, and it can be NO_POSITION after
        // the item is removed.
        itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemAction(getAdapterPosition(), itemView, AlbumViewHolder.this);
            }
        });
    }
}
