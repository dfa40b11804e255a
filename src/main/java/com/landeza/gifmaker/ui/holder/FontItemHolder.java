/*
 * Previews one font in a list cell, loading its typeface from the app's assets on every bind, and
 * reports taps with the cell's adapter position.
 */
package com.landeza.gifmaker.ui.holder;

import android.graphics.Typeface;

import androidx.annotation.NonNull;

import com.landeza.gifmaker.binding.ItemFixFontBinding;
import com.landeza.gifmaker.model.font.FontItem;
import com.landeza.gifmaker.ui.adapter.BindingViewHolder;
import com.landeza.gifmaker.ui.adapter.ItemEventListener;

public final class FontItemHolder extends BindingViewHolder {

    private final ItemFixFontBinding binding;

    public FontItemHolder(@NonNull ItemFixFontBinding itemFixFontBinding) {
        super(itemFixFontBinding.getRoot());
        binding = itemFixFontBinding;
    }

    @Override
    public void bind(Object data) {
        if (data instanceof FontItem){
            // The item's path is relative to the assets folder. createFromAsset builds a new
            // Typeface on each call and throws if the asset cannot be read.
            Typeface typeface = Typeface.createFromAsset(binding.getRoot().getContext().getAssets(), ((FontItem) data).getPath());
            binding.fontSample.setTypeface(typeface);
        }
    }

    @Override
    public void setItemListener(ItemEventListener listener) {
        itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemAction(getAdapterPosition(), itemView, this);
        });
    }
}
