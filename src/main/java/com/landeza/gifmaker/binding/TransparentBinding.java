/*
 * Wraps the activity_transparent layout, which has no child views bound by ID, so the binding
 * exposes only its RelativeLayout root.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landeza.gifmakes.R;

import java.util.Objects;

public final class TransparentBinding {
  @NonNull
  private final RelativeLayout rootView;

  private TransparentBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransparentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_transparent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransparentBinding bind(@NonNull View rootView) {
    // With no child lookups, a null root would otherwise pass the cast unnoticed, since casting
    // null succeeds. requireNonNull turns it into a NullPointerException whose message is
    // rootView.
    Objects.requireNonNull(rootView, "rootView");

    return new TransparentBinding((RelativeLayout) rootView);
  }
}
