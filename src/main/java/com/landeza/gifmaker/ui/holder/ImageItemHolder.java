/*
 * Shows one frame decoration as an image in a list cell, taken from the item's drawable resource
 * id, and forwards taps with the cell's adapter position.
 */
package com.landeza.gifmaker.ui.holder;

import androidx.annotation.NonNull;

import com.landeza.gifmaker.binding.ItemFixFrameBinding;
import com.landeza.gifmaker.model.frame.FrameItem;
import com.landeza.gifmaker.ui.adapter.BindingViewHolder;
import com.landeza.gifmaker.ui.adapter.ItemEventListener;

public final class ImageItemHolder extends BindingViewHolder {

    private final ItemFixFrameBinding binding;

    public ImageItemHolder(@NonNull ItemFixFrameBinding itemFixFrameBinding) {
        super(itemFixFrameBinding.getRoot());
        binding = itemFixFrameBinding;
    }

    @Override
    public void bind(Object data) {
        if (data instanceof FrameItem){
            binding.imgFrame.setImageResource(((FrameItem) data).getDrawableRes());
        }
    }

    @Override
    public void setItemListener(ItemEventListener listener) {
        itemView.setOnClickListener(v -> {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the cell is tapped while
            // it is being removed or rebound, and the listener then receives -1.
            if (listener != null) listener.onItemAction(getAdapterPosition(), itemView, this);
        });
    }
}
