/*
 * Shows a share target as an icon and a label, both from resources on ShareItem, and forwards
 * clicks with the current adapter position.
 */
package com.landeza.gifmaker.viewholder.option;

import com.landeza.gifmaker.ui.adapter.BindingViewHolder;
import com.landeza.gifmaker.ui.adapter.ItemEventListener;
import com.landeza.gifmaker.binding.ItemFixShareBinding;
import com.landeza.gifmaker.model.share.ShareItem;

public final class OptionViewHolder extends BindingViewHolder {

  private final ItemFixShareBinding binding;

  public OptionViewHolder(ItemFixShareBinding viewBinding) {
    super(viewBinding.getRoot());

    binding = viewBinding;
  }

  @Override
  public void bind(Object item) {
    if (item instanceof ShareItem) {
      binding.toolIcon.setImageResource(((ShareItem) item).getDrawableRes());
      binding.toolDescText.setText(((ShareItem) item).getStringRes());
    }
  }

  @Override
  public void setItemListener(ItemEventListener listener) {
    itemView.setOnClickListener(v -> {
      if (listener != null) {
        listener.onItemAction(getAdapterPosition(), itemView, OptionViewHolder.this);
      }
    });
  }
}
