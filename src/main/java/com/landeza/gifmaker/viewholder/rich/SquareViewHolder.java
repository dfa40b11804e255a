/*
 * Shows a media thumbnail for an EditParams item by loading its URI as a bitmap with Glide. Clicks
 * report the adapter position to the listener.
 */
package com.landeza.gifmaker.viewholder.rich;

import com.landeza.gifmaker.ui.adapter.BindingViewHolder;
import com.landeza.gifmaker.ui.adapter.ItemEventListener;
import com.landeza.gifmaker.binding.ItemFixMediaBinding;
import com.landeza.gifmaker.album.EditParams;

public final class SquareViewHolder extends BindingViewHolder {

  private final ItemFixMediaBinding binding;

  public SquareViewHolder(ItemFixMediaBinding viewBinding) {
    super(viewBinding.getRoot());
    binding = viewBinding;
  }

  @Override
  public void bind(Object item) {
    if (item instanceof EditParams) {

      // DiskCacheStrategy.ALL keeps both the source data and the decoded result on disk, so
      // re-binding the same URI can skip reading the source again.
      com.bumptech.glide.Glide.with(binding.thumbImage)
          .asBitmap()
          .load(((EditParams) item).getUri())
          .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
          .into(binding.thumbImage);
    }
  }

  @Override
  public void setItemListener(ItemEventListener listener) {
    itemView.setOnClickListener(v -> {
      if (listener != null) {
        listener.onItemAction(getAdapterPosition(), itemView, SquareViewHolder.this);
      }
    });
  }
}
