/*
 * Fills a filter thumbnail cell for one colour effect. The thumbnail, name and name background all
 * come from ColorHelper, keyed by the item's effect. A selected item also shows a marker with a
 * tinted overlay. Taps go to the shared listener with the cell's adapter position.
 */
package com.landeza.gifmaker.ui.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.landeza.gifmaker.MvpApp;
import com.landeza.gifmaker.binding.ItemFixEffectBinding;
import com.landeza.gifmaker.model.effect.ColorHelper;
import com.landeza.gifmaker.model.effect.ColorItemModel;
import com.landeza.gifmaker.ui.adapter.BindingViewHolder;
import com.landeza.gifmaker.ui.adapter.ItemEventListener;

public final class ColorItemHolder extends  BindingViewHolder {

    private final ItemFixEffectBinding binding;

    public ColorItemHolder(@NonNull ItemFixEffectBinding itemFixEffectBinding) {
        super(itemFixEffectBinding.getRoot());
        binding = itemFixEffectBinding;
    }

    @Override
    public void bind(Object data) {
        // Anything that is not a ColorItemModel is ignored, so the recycled views keep whatever an
        // earlier bind put in them.
        if (data instanceof ColorItemModel){
            com.bumptech.glide.Glide.with(binding.filterThumbImage).load(ColorHelper.INSTANCE
                    .getThumbnail(((ColorItemModel) data).getEffect())).into(binding.filterThumbImage);
            binding.filterThumbName.setText(ColorHelper.INSTANCE
                    .getName(((ColorItemModel) data).getEffect()));
            // The colour resource id is resolved through the resources of the application-wide
            // instance, not through the view's context.
            binding.filterThumbName.setBackgroundColor(MvpApp.Companion.getInstance()
                    .getResources().getColor(ColorHelper.INSTANCE
                            .getColorRes(((ColorItemModel) data).getEffect())));
            if (((ColorItemModel) data).isSelected()) {
                binding.filterThumbSelected.setVisibility(View.VISIBLE);
                binding.filterThumbSelectedBg.setBackgroundColor(MvpApp.Companion.getInstance()
                        .getResources().getColor(ColorHelper.INSTANCE
                                .getColorRes(((ColorItemModel) data).getEffect())));
                // The overlay uses the same effect colour as the name strip, drawn at 70 percent
                // opacity.
                binding.filterThumbSelectedBg.setAlpha(0.7f);
            } else {
                // The unselected branch only hides the marker, and GONE also removes its layout
                // space.
                binding.filterThumbSelected.setVisibility(View.GONE);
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
