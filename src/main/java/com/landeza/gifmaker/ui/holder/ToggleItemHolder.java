/*
 * Shows one editor tool as an icon with a description and reflects whether the tool is enabled.
 * Taps go to the shared listener with the cell's adapter position.
 */
package com.landeza.gifmaker.ui.holder;

import androidx.annotation.NonNull;

import com.landeza.gifmaker.binding.ItemFixToolBinding;
import com.landeza.gifmaker.data.tool.ToolItem;
import com.landeza.gifmaker.ui.adapter.BindingViewHolder;
import com.landeza.gifmaker.ui.adapter.ItemEventListener;

public final class ToggleItemHolder extends BindingViewHolder {

    private final ItemFixToolBinding binding;

    public ToggleItemHolder(@NonNull ItemFixToolBinding itemFixToolBinding) {
        super(itemFixToolBinding.getRoot());
        binding = itemFixToolBinding;
    }

    @Override
    public void bind(Object data) {
        if (data instanceof ToolItem){
            binding.toolIcon.setImageResource(((ToolItem) data).getIconRes());
            binding.toolDesc.setText(((ToolItem) data).getDescriptionRes());
            // The enabled flag sets the root's selected state, not View.setEnabled, so the cell
            // still takes clicks while the tool is off.
            binding.getRoot().setSelected(((ToolItem) data).getEnabled());
        }

    }

    @Override
    public void setItemListener(ItemEventListener listener) {
        itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemAction(getAdapterPosition(), itemView, this);
        });
    }
}
