/*
 * Finds the path text, thumbnail and the new and old size texts of a compress preview bottom
 * sheet, and keeps them in public fields. Both inflate and bind are static: inflate builds
 * R.layout.bottomsheet_compress_preview and delegates to bind. bind checks the four children in a
 * fixed order before it builds an instance through the private constructor.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.landeza.gifmakes.R;

public final class BottomSheetCompressPreviewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView pathText;

  @NonNull
  public final AppCompatImageView thumbnail;

  @NonNull
  public final AppCompatTextView newSizeText;

  @NonNull
  public final AppCompatTextView oldSizeText;

  private BottomSheetCompressPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView pathText, @NonNull AppCompatImageView thumbnail,
      @NonNull AppCompatTextView newSizeText, @NonNull AppCompatTextView oldSizeText) {
    this.rootView = rootView;
    this.pathText = pathText;
    this.thumbnail = thumbnail;
    this.newSizeText = newSizeText;
    this.oldSizeText = oldSizeText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetCompressPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the inflater read layout parameters from it.
    // Attaching happens only through addView, which fails on a null parent, so a null parent
    // requires attachToParent to be false.
    View root = inflater.inflate(R.layout.bottomsheet_compress_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetCompressPreviewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block and is reported below.
    int id;
    // Lookups stop at the first gap. If both gifPath and newSize were absent, id still holds
    // gifPath at the break, so only that name appears in the exception.
    missingId: {
      id = R.id.gifPath;
      AppCompatTextView pathText = rootView.findViewById(id);
      if (pathText == null) {
        break missingId;
      }

      id = R.id.imgThumb;
      AppCompatImageView thumbnail = rootView.findViewById(id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.newSize;
      AppCompatTextView newSizeText = rootView.findViewById(id);
      if (newSizeText == null) {
        break missingId;
      }

      id = R.id.oldSize;
      AppCompatTextView oldSizeText = rootView.findViewById(id);
      if (oldSizeText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. Any other type throws a ClassCastException here, and
      // that only happens once all four children were found.
      return new BottomSheetCompressPreviewBinding((RelativeLayout) rootView, pathText, thumbnail,
          newSizeText, oldSizeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
