/*
 * Binds the item_fix_sticker_resource layout, a LinearLayout root holding one AppCompatImageView
 * with id stickerItemImg. bind either finds that view or reports it as missing.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.landeza.gifmakes.R;

public final class ItemFixStickerResourceBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child kept; it is looked up by id rather than assumed to be the root.
   */
  @NonNull
  public final AppCompatImageView stickerItemImg;

  private ItemFixStickerResourceBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView stickerItemImg) {
    this.rootView = rootView;
    this.stickerItemImg = stickerItemImg;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFixStickerResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. When attachToParent is true the next line adds the root to parent,
    // which must then be non-null.
    View root = inflater.inflate(R.layout.item_fix_sticker_resource, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFixStickerResourceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.stickerItemImg;
      // The assignment casts the found view to AppCompatImageView, so another type under this id
      // throws ClassCastException.
      AppCompatImageView stickerItemImg = rootView.findViewById(id);
      if (stickerItemImg == null) {
        break missingId;
      }

      return new ItemFixStickerResourceBinding((LinearLayout) rootView, stickerItemImg);
    }
    // Only one lookup exists, so the message always names stickerItemImg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
