/*
 * Finds the quality seek bar and confirm view of a compress bottom sheet once and keeps them in
 * public fields. inflate builds the tree from R.layout.bottomsheet_compress and hands it to bind.
 * bind either returns a filled instance or throws when a child is missing.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.landeza.gifmakes.R;

public final class BottomSheetCompressBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatSeekBar qualitySeekBar;

  @NonNull
  public final TextView confirmButton;

  private BottomSheetCompressBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatSeekBar qualitySeekBar, @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.qualitySeekBar = qualitySeekBar;
    this.confirmButton = confirmButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetCompressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can size the root from it
    // without adding it. The addView below attaches the view only when asked, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.bottomsheet_compress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetCompressBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block and is reported below.
    int id;
    missingId: {
      id = R.id.compress_quality;
      // findViewById searches rootView itself and all of its descendants, so the seek bar may sit
      // at any depth.
      AppCompatSeekBar qualitySeekBar = rootView.findViewById(id);
      if (qualitySeekBar == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      TextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      // The cast only runs after both children are found. A root that is not a LinearLayout fails
      // here with a ClassCastException.
      return new BottomSheetCompressBinding((LinearLayout) rootView, qualitySeekBar,
          confirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
