/*
 * Finds the six text views of a detail bottom sheet: date, frame, path, resolution, size and
 * title. inflate creates R.layout.bottomsheet_detail without attaching it, adds it to the parent
 * only on request, and then calls bind. bind resolves each id in turn and fails fast on the first
 * absent one, so a returned instance always has every field non-null.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landeza.gifmakes.R;

public final class BottomSheetDetailBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView frameText;

  @NonNull
  public final TextView pathText;

  @NonNull
  public final TextView resolutionText;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final TextView titleText;

  private BottomSheetDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView dateText,
      @NonNull TextView frameText, @NonNull TextView pathText, @NonNull TextView resolutionText,
      @NonNull TextView sizeText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.frameText = frameText;
    this.pathText = pathText;
    this.resolutionText = resolutionText;
    this.sizeText = sizeText;
    this.titleText = titleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. The view joins the parent through the
    // addView below, and that call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.bottomsheet_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block and is reported below.
    int id;
    // The order of the checks decides the message. With tv_path and tv_title both absent, id is
    // tv_path when the block is left, and getResourceName turns that id into the name shown in the
    // exception.
    missingId: {
      id = R.id.tv_date;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tv_frame;
      TextView frameText = rootView.findViewById(id);
      if (frameText == null) {
        break missingId;
      }

      id = R.id.tv_path;
      TextView pathText = rootView.findViewById(id);
      if (pathText == null) {
        break missingId;
      }

      id = R.id.tv_resolution;
      TextView resolutionText = rootView.findViewById(id);
      if (resolutionText == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView sizeText = rootView.findViewById(id);
      if (sizeText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the six lookups succeed. A different root type
      // throws a ClassCastException instead of the missing-view exception.
      return new BottomSheetDetailBinding((LinearLayout) rootView, dateText, frameText, pathText,
          resolutionText, sizeText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
