/*
 * Wraps one item_fix_frame row: a LinearLayout root holding the image view imgFrame. inflate
 * creates it under the given parent. bind resolves imgFrame and throws a NullPointerException
 * naming the id when it is absent.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.landeza.gifmakes.R;

public final class ItemFixFrameBinding {
  private final LinearLayout rootView;

  public final AppCompatImageView imgFrame;

  private ItemFixFrameBinding(LinearLayout rootView, AppCompatImageView imgFrame) {
    this.rootView = rootView;
    this.imgFrame = imgFrame;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemFixFrameBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_fix_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemFixFrameBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.imgFrame;
      AppCompatImageView imgFrame = rootView.findViewById(id);
      if (imgFrame == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout. Any other root type fails
      // here with a ClassCastException, after imgFrame was already found.
      return new ItemFixFrameBinding((LinearLayout) rootView, imgFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
