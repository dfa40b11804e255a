/*
 * Binds the font list item, a LinearLayout root with one AppCompatTextView under R.id.fontSample.
 * inflate inflates R.layout.item_fix_font and calls bind.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.landeza.gifmakes.R;

public final class ItemFixFontBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView fontSample;

  private ItemFixFontBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView fontSample) {
    this.rootView = rootView;
    this.fontSample = fontSample;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFixFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached; a non-null parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.item_fix_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFixFontBinding bind(@NonNull View rootView) {
    // With a single view, the check is inline. R.id.fontSample is used directly for both the
    // lookup and the error message, with no tracked id variable.
    AppCompatTextView fontSample = rootView.findViewById(R.id.fontSample);
    if (fontSample == null) {
      String missingId = rootView.getResources().getResourceName(R.id.fontSample);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout or this cast throws ClassCastException.
    return new ItemFixFontBinding((LinearLayout) rootView, fontSample);
  }
}
