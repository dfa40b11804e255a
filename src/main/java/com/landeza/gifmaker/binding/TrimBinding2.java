/*
 * Finds the from, to and length texts and the RangeSlider of a trim panel built from
 * R.layout.layout_trim. inflate creates the tree, attaches it only on request and calls bind. bind
 * checks four ids in order and throws a NullPointerException that names the first absent one.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.landeza.gifmaker.ui.trim.customize.RangeSlider;
import com.landeza.gifmakes.R;

public final class TrimBinding2 {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same LinearLayout object as rootView.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatTextView fromText;

  @NonNull
  public final AppCompatTextView lengthText;

  /**
   * A RangeSlider from com.landeza.gifmaker.ui.trim.customize.
   */
  @NonNull
  public final RangeSlider slider;

  @NonNull
  public final AppCompatTextView toText;

  private TrimBinding2(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull AppCompatTextView fromText, @NonNull AppCompatTextView lengthText,
      @NonNull RangeSlider slider, @NonNull AppCompatTextView toText) {
    this.rootView = rootView;
    this.container = container;
    this.fromText = fromText;
    this.lengthText = lengthText;
    this.slider = slider;
    this.toText = toText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrimBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used for layout parameters only. The addView below attaches the view and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_trim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrimBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block and is reported below.
    int id;
    missingId: {
      // Cast before the lookups, so a root of another type fails with a ClassCastException first.
      LinearLayout container = (LinearLayout) rootView;

      // Order is trimFrom, trimLen, trimSlider, trimTo. With trimLen and trimTo both absent, only
      // trimLen is reported.
      id = R.id.trimFrom;
      AppCompatTextView fromText = rootView.findViewById(id);
      if (fromText == null) {
        break missingId;
      }

      id = R.id.trimLen;
      AppCompatTextView lengthText = rootView.findViewById(id);
      if (lengthText == null) {
        break missingId;
      }

      id = R.id.trimSlider;
      RangeSlider slider = rootView.findViewById(id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.trimTo;
      AppCompatTextView toText = rootView.findViewById(id);
      if (toText == null) {
        break missingId;
      }

      return new TrimBinding2((LinearLayout) rootView, container, fromText, lengthText, slider,
          toText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
