/*
 * Fills a single-action cell from an ItemAction, setting its icon, description and pro tag, and
 * forwards clicks with the holder's adapter position.
 */
package com.landeza.gifmaker.viewholder.icon;

import android.view.View;

import com.landeza.gifmaker.ui.adapter.BindingViewHolder;
import com.landeza.gifmaker.ui.adapter.ItemEventListener;
import com.landeza.gifmaker.binding.ItemFixSingleActionBinding;
import com.landeza.gifmaker.action.ItemAction;

public final class IconViewHolder extends BindingViewHolder {

    private final ItemFixSingleActionBinding binding;

    public IconViewHolder(ItemFixSingleActionBinding viewBinding) {
        super(viewBinding.getRoot());

        binding = viewBinding;
    }

    @Override
    public void bind(Object item) {
        if (item instanceof ItemAction) {
            binding.actionIcon.setImageResource(((ItemAction) item).getIcon());
            binding.actionDesc.setText(((ItemAction) item).getDesc());
            // INVISIBLE keeps the tag's space in the layout, so the description does not shift
            // between pro and non-pro items.
            binding.tvPro.setVisibility(((ItemAction) item).isPro() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void setItemListener(ItemEventListener listener) {
        // The listener is checked when the click happens, so a null listener makes clicks do
        // nothing. The position is also read at click time, not at bind time.
        itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemAction(getAdapterPosition(), itemView, IconViewHolder.this);
            }
        });
    }
}
