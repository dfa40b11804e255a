/*
 * Holds the two views of the fragment_gif_preview layout, an image control and a GifImageView,
 * under a FrameLayout root. bind finds them by id in that order, and the constructor keeps them in
 * public final fields.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.landeza.gifmakes.R;

import pl.droidsonroids.gif.GifImageView;

public final class FragmentGifPreviewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView gifControl;

  @NonNull
  public final GifImageView gifView;

  private FragmentGifPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView gifControl, @NonNull GifImageView gifView) {
    this.rootView = rootView;
    this.gifControl = gifControl;
    this.gifView = gifView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGifPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent by hand only when attachToParent is true, so bind always
    // receives the inflated root.
    View root = inflater.inflate(R.layout.fragment_gif_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGifPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // gif_control is searched first, so when both views are missing only it is named in the
      // error.
      id = R.id.gif_control;
      AppCompatImageView gifControl = rootView.findViewById(id);
      if (gifControl == null) {
        break missingId;
      }

      id = R.id.gifView;
      // The assignment casts the found view to GifImageView, throwing ClassCastException if the id
      // belongs to another type.
      GifImageView gifView = rootView.findViewById(id);
      if (gifView == null) {
        break missingId;
      }

      return new FragmentGifPreviewBinding((FrameLayout) rootView, gifControl, gifView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
