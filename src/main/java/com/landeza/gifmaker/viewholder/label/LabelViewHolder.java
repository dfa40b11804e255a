/*
 * Shows a language row: Glide loads the flag drawable as a bitmap into the image, and the name
 * text comes from a string resource. Clicks are forwarded to the listener.
 */
package com.landeza.gifmaker.viewholder.label;

import com.landeza.gifmaker.ui.adapter.BindingViewHolder;
import com.landeza.gifmaker.ui.adapter.ItemEventListener;
import com.landeza.gifmaker.binding.ItemFixLangBinding;
import com.landeza.gifmaker.model.language.LanguageItem;

public final class LabelViewHolder extends BindingViewHolder {

    private final ItemFixLangBinding binding;

    public LabelViewHolder(ItemFixLangBinding viewBinding) {
        super(viewBinding.getRoot());

        binding = viewBinding;
    }

    @Override
    public void bind(Object item) {
        if (item instanceof LanguageItem) {
            // The request is tied to the root view. Loading into flagImage cancels any earlier
            // request still pending on the recycled view.
            com.bumptech.glide.Glide.with(binding.getRoot())
                    .asBitmap()
                    .load(((LanguageItem) item).getDrawableRes())
                    .into(binding.flagImage);

            binding.countryText.setText(((LanguageItem) item).getStringRes());
        }
    }

    @Override
    public void setItemListener(ItemEventListener listener) {
        itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemAction(getAdapterPosition(), itemView, LabelViewHolder.this);
            }
        });
    }
}
