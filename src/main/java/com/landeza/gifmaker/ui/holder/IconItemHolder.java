/*
 * Shows an icon and a caption for one ItemSize entry and passes taps on the cell to the shared
 * listener.
 */
package com.landeza.gifmaker.ui.holder;

import androidx.annotation.NonNull;

import com.landeza.gifmaker.binding.ItemFixAdjustBinding;
import com.landeza.gifmaker.size.ItemSize;
import com.landeza.gifmaker.ui.adapter.BindingViewHolder;
import com.landeza.gifmaker.ui.adapter.ItemEventListener;

public final class IconItemHolder extends BindingViewHolder {

    private final ItemFixAdjustBinding binding;

    public IconItemHolder(@NonNull ItemFixAdjustBinding itemFixAdjustBinding) {
        super(itemFixAdjustBinding.getRoot());
        binding = itemFixAdjustBinding;
    }

    @Override
    public void bind(Object data) {
        if (data instanceof ItemSize) {
            // The width field is used as a drawable resource id and the height field as a string
            // resource id, because both setters here take an int resource.
            binding.icon.setImageResource(((ItemSize) data).getWidth());
            binding.descText.setText(((ItemSize) data).getHeight());
        }
    }

    @Override
    public void setItemListener(ItemEventListener listener) {
        itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemAction(getAdapterPosition(), itemView, this);
        });
    }
}
