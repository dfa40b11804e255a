/*
 * Builds a typed view holder for the fragment_sticker layout. inflate creates the view tree and
 * hands it to bind, which finds a nested expand section and a RecyclerView of stickers. The nested
 * section is wrapped in its own ExpandInfoBinding, so callers reach its children through
 * expandLayout rather than through this class.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmakes.R;

public final class StickerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandInfoBinding expandLayout;

  @NonNull
  public final RecyclerView stickerList;

  private StickerBinding(@NonNull LinearLayout rootView, @NonNull ExpandInfoBinding expandLayout,
      @NonNull RecyclerView stickerList) {
    this.rootView = rootView;
    this.expandLayout = expandLayout;
    this.stickerList = stickerList;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root rather than parent, which bind needs
    // for its LinearLayout cast. parent still supplies layout params, and attaching is done
    // separately below. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.expandLayout;
      View expandLayout = rootView.findViewById(id);
      if (expandLayout == null) {
        break missingId;
      }
      ExpandInfoBinding binding_expandLayout = ExpandInfoBinding.bind(expandLayout);

      id = R.id.stickerRecycleView;
      RecyclerView stickerList = rootView.findViewById(id);
      if (stickerList == null) {
        break missingId;
      }

      return new StickerBinding((LinearLayout) rootView, binding_expandLayout, stickerList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
