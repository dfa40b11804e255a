/*
 * Wraps one item_fix_gif cell whose root is the custom SquareLayout holding the cover image
 * gifCoverImage. inflate builds the cell, attaches it only when asked, and passes the root to
 * bind. bind finds the image by id and throws if it is missing.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.landeza.gifmaker.customize.views.SquareLayout;
import com.landeza.gifmakes.R;

public final class ItemFixGifBinding {
  private final SquareLayout rootView;

  public final AppCompatImageView gifCoverImage;

  private ItemFixGifBinding(SquareLayout rootView, AppCompatImageView gifCoverImage) {
    this.rootView = rootView;
    this.gifCoverImage = gifCoverImage;
  }

  public SquareLayout getRoot() {
    return rootView;
  }

  public static ItemFixGifBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_fix_gif, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemFixGifBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.gifCoverImage;
      AppCompatImageView gifCoverImage = rootView.findViewById(id);
      if (gifCoverImage == null) {
        break missingId;
      }

      // getRoot returns SquareLayout, so callers get the custom layout type directly. The cast
      // fails if the inflated root is any other class.
      return new ItemFixGifBinding((SquareLayout) rootView, gifCoverImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
