/*
 * Typed view holder for a media thumbnail item whose root is a SquareLayout. inflate builds the
 * item detached, and bind finds the single thumbnail image. If that image is missing, bind throws
 * a NullPointerException naming imgMediaThumb.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.landeza.gifmaker.customize.views.SquareLayout;
import com.landeza.gifmakes.R;

public final class ItemFixMediaBinding {
  @NonNull
  private final SquareLayout root;

  @NonNull
  public final AppCompatImageView thumbImage;

  private ItemFixMediaBinding(@NonNull SquareLayout root,
      @NonNull AppCompatImageView thumbImage) {
    this.root = root;
    this.thumbImage = thumbImage;
  }

  @NonNull
  public SquareLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemFixMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so parent supplies only layout params; addView below attaches
    // the view when asked.
    View root = inflater.inflate(R.layout.item_fix_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFixMediaBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.imgMediaThumb;
      AppCompatImageView thumbImage = rootView.findViewById(id);
      if (thumbImage == null) {
        break missingId;
      }

      // The root is cast to SquareLayout, so a layout with another root type throws
      // ClassCastException here rather than the missing-view error.
      return new ItemFixMediaBinding((SquareLayout) rootView, thumbImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
