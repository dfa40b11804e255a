/*
 * Shows one frame of the animation being edited as a draggable thumbnail. bind looks up the
 * frame's bitmap in CacheManager by its key. setItemListener keeps the base class wiring and adds
 * two taps: the delete icon reports an action and the rest of the cell a click.
 */
package com.landeza.gifmaker.ui.holder;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.landeza.gifmaker.binding.SingleGifFrameBinding;
import com.landeza.gifmaker.cache.CacheManager;
import com.landeza.gifmaker.ui.adapter.DraggableViewHolder;
import com.landeza.gifmaker.ui.adapter.ItemEventListener;
import com.landeza.gifmaker.ui.editor.frames.BitmapKey;

public final class EditorItemHolder extends DraggableViewHolder {

    private final SingleGifFrameBinding binding;

    public EditorItemHolder(@NonNull SingleGifFrameBinding singleGifFrameBinding) {
        super(singleGifFrameBinding.getRoot());
        binding = singleGifFrameBinding;
    }

    @Override
    public void bind(Object data) {
        if (data instanceof BitmapKey){
            // If the cache returns null for this key, setImageBitmap(null) leaves the thumbnail
            // empty.
            final Bitmap thumbBitmap = CacheManager.INSTANCE.getThumbnail(((BitmapKey)data).getKey());
            binding.thumbImage.setImageBitmap(thumbBitmap);
        }
    }

    @Override
    public void setItemListener(ItemEventListener listener) {
        // Called first so that whatever DraggableViewHolder wires up stays in place next to the
        // two click handlers below.
        super.setItemListener(listener);
        binding.deleteImage.setOnClickListener(v -> {
            if (listener != null) listener.onItemAction(getAdapterPosition(), itemView, this);
        });
        itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(getAdapterPosition(), itemView, this);
        });
    }
}
