/*
 * Finds the selection marker and the crop name text of one crop list entry built from
 * R.layout.holder_crop. inflate and bind are static, and bind is the only path to the private
 * constructor.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landeza.gifmakes.R;
import com.google.android.material.textview.MaterialTextView;

public final class HolderCropBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View iconSelected;

  @NonNull
  public final MaterialTextView cropName;

  private HolderCropBinding(@NonNull RelativeLayout rootView, @NonNull View iconSelected,
      @NonNull MaterialTextView cropName) {
    this.rootView = rootView;
    this.iconSelected = iconSelected;
    this.cropName = cropName;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent but never attaches to it. Adding happens through addView only
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.holder_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderCropBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block and is reported below.
    int id;
    missingId: {
      id = R.id.iconSelected;
      // iconSelected is looked up as a plain View, so any view type with that id is accepted.
      View iconSelected = rootView.findViewById(id);
      if (iconSelected == null) {
        break missingId;
      }

      id = R.id.tvCropName;
      MaterialTextView cropName = rootView.findViewById(id);
      if (cropName == null) {
        break missingId;
      }

      // The cast to RelativeLayout is reached only when both children exist. Another root type
      // fails with a ClassCastException.
      return new HolderCropBinding((RelativeLayout) rootView, iconSelected, cropName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
