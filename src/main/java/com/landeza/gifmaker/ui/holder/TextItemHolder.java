/*
 * Shows one crop option as a label with a selection marker and reports taps with the cell's
 * adapter position.
 */
package com.landeza.gifmaker.ui.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.landeza.gifmaker.binding.HolderCropBinding;
import com.landeza.gifmaker.crop.ItemCrop;
import com.landeza.gifmaker.ui.adapter.BindingViewHolder;
import com.landeza.gifmaker.ui.adapter.ItemEventListener;

public final class TextItemHolder extends BindingViewHolder {

    private final HolderCropBinding binding;

    public TextItemHolder(@NonNull HolderCropBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    @Override
    public void bind(Object data) {
        // Other data types leave the cell as it was.
        if (data instanceof ItemCrop) {
            binding.cropName.setText(((ItemCrop) data).getCropLabelRes());
            // The root's selected state follows the item's flag, so any state-dependent styling of
            // the cell follows it too.
            binding.getRoot().setSelected(((ItemCrop) data).getSelected());
            if (((ItemCrop) data).getSelected()) {
                binding.iconSelected.setVisibility(View.VISIBLE);
            }else {
                // INVISIBLE hides the marker but, unlike GONE, keeps its space in the layout.
                binding.iconSelected.setVisibility(View.INVISIBLE);
            }
        }
    }


    @Override
    public void setItemListener(ItemEventListener listener) {
        itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemAction(getAdapterPosition(), itemView, this);
        });
    }
}
