/*
 * Binds an OptionItem into a bottom-bar cell and reports clicks. The icon comes from getLabelRes,
 * and the sale badge shows only for expanded items. Items of any other type leave the views
 * untouched.
 */
package com.landeza.gifmaker.viewholder.badge;

import android.graphics.Color;
import android.view.View;

import com.landeza.gifmaker.ui.adapter.BindingViewHolder;
import com.landeza.gifmaker.ui.adapter.ItemEventListener;
import com.landeza.gifmaker.binding.ItemFixFeatureBottomBinding;
import com.landeza.gifmaker.model.option.OptionItem;

public final class BadgeViewHolder extends BindingViewHolder {

    private final ItemFixFeatureBottomBinding binding;

    public BadgeViewHolder(ItemFixFeatureBottomBinding viewBinding) {
        super(viewBinding.getRoot());

        binding = viewBinding;
    }

    @Override
    public void bind(Object item) {
        if (item instanceof OptionItem) {
            binding.actionIcon.setImageResource(((OptionItem) item).getLabelRes());
            binding.actionSale.setVisibility(((OptionItem) item).isExpanded() ?
                    View.VISIBLE : View.GONE);
            // The background is cleared only for unchecked items. A checked item keeps whatever
            // background the view already had, which on a recycled row may come from an earlier
            // item.
            if (!((OptionItem) item).isChecked()) {
                binding.actionIcon.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    @Override
    public void setItemListener(ItemEventListener listener) {
        itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemAction(getAdapterPosition(), itemView, BadgeViewHolder.this);
            }
        });
    }
}
