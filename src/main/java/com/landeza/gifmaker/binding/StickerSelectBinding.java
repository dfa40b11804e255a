/*
 * Gives typed access to the fragment_sticker_select layout: a gallery button and a LinearLayout
 * container, a RecyclerView of sticker items, and a TabLayout. inflate creates the tree and passes
 * its root to bind, which checks each child in turn and throws on the first one that is absent. A
 * returned binding therefore always has all four fields set.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmakes.R;
import com.google.android.material.tabs.TabLayout;

public final class StickerSelectBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView galleryButton;

  @NonNull
  public final LinearLayout galleryContainer;

  @NonNull
  public final RecyclerView stickerList;

  @NonNull
  public final TabLayout tabs;

  private StickerSelectBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView galleryButton, @NonNull LinearLayout galleryContainer,
      @NonNull RecyclerView stickerList, @NonNull TabLayout tabs) {
    this.rootView = rootView;
    this.galleryButton = galleryButton;
    this.galleryContainer = galleryContainer;
    this.stickerList = stickerList;
    this.tabs = tabs;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickerSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the inflated root itself; passing true would
    // return parent and break the cast in bind. Adding the view afterwards keeps both cases
    // working, but it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sticker_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerSelectBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is btnGallery, galleryContainer, sticker_item_recycleview, then tabs. Only the
    // first missing one of these is reported.
    missingId: {
      id = R.id.btnGallery;
      AppCompatImageView galleryButton = rootView.findViewById(id);
      if (galleryButton == null) {
        break missingId;
      }

      id = R.id.galleryContainer;
      LinearLayout galleryContainer = rootView.findViewById(id);
      if (galleryContainer == null) {
        break missingId;
      }

      id = R.id.sticker_item_recycleview;
      RecyclerView stickerList = rootView.findViewById(id);
      if (stickerList == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      return new StickerSelectBinding((LinearLayout) rootView, galleryButton, galleryContainer,
          stickerList, tabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
