/*
 * Wraps the fragment_crop layout, exposing two flip buttons and a RecyclerView. inflate creates
 * the tree and attaches it only on request. bind looks each view up by id in the order btnFlipX,
 * btnFlipY, rvCrop, and builds the instance only when all three are present.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmakes.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentCropBinding {
  private final LinearLayout rootView;

  public final MaterialButton btnFlipX;

  public final MaterialButton btnFlipY;

  public final RecyclerView rvCrop;

  private FragmentCropBinding(LinearLayout rootView, MaterialButton btnFlipX,
      MaterialButton btnFlipY, RecyclerView rvCrop) {
    this.rootView = rootView;
    this.btnFlipX = btnFlipX;
    this.btnFlipY = btnFlipY;
    this.rvCrop = rvCrop;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentCropBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent passed here lends its layout params to the root without attaching it. Because of
    // this, inflate returns the inflated root itself rather than the parent, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.fragment_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentCropBinding bind(View rootView) {
    int id;
    // If btnFlipX is missing, the block is left at once with id set to R.id.btnFlipX, and btnFlipY
    // and rvCrop are never looked up.
    missingId: {
      id = R.id.btnFlipX;
      MaterialButton btnFlipX = rootView.findViewById(id);
      if (btnFlipX == null) {
        break missingId;
      }

      id = R.id.btnFlipY;
      MaterialButton btnFlipY = rootView.findViewById(id);
      if (btnFlipY == null) {
        break missingId;
      }

      id = R.id.rvCrop;
      RecyclerView rvCrop = rootView.findViewById(id);
      if (rvCrop == null) {
        break missingId;
      }

      return new FragmentCropBinding((LinearLayout) rootView, btnFlipX, btnFlipY, rvCrop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
