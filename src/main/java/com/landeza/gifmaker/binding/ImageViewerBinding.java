/*
 * Binds the activity_image_viewer layout into typed fields: an image list, an image view, a nested
 * toolbar binding and a path text view, all under a LinearLayout root. bind looks them up in that
 * order, and reaching the constructor requires every lookup to succeed. The first failure ends in
 * an exception naming the missing id.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmakes.R;

public final class ImageViewerBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final RecyclerView imageList;
  @NonNull
  public final AppCompatImageView imageView;
  @NonNull
  public final ToolbarBinding2 toolbar;

  @NonNull
  public final AppCompatTextView tvPath;

  private ImageViewerBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView imageList,
      @NonNull AppCompatImageView imageView, @NonNull ToolbarBinding2 toolbar,
      @NonNull AppCompatTextView tvPath) {
    this.rootView = rootView;
    this.imageList = imageList;
    this.imageView = imageView;
    this.toolbar = toolbar;
    this.tvPath = tvPath;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates R.layout.activity_image_viewer. parent only informs layout params, and attaching is
    // done below when requested.
    View root = inflater.inflate(R.layout.activity_image_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageViewerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Assigning to RecyclerView casts the found view, so a view of another type under this id
      // throws ClassCastException.
      id = R.id.imageList;
      RecyclerView imageList = rootView.findViewById(id);
      if (imageList == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Only the toolbar's presence is checked in this method; its inner views are handled by
      // ToolbarBinding2.bind.
      ToolbarBinding2 binding_toolbar = ToolbarBinding2.bind(toolbar);

      id = R.id.tvPath;
      AppCompatTextView tvPath = rootView.findViewById(id);
      if (tvPath == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ImageViewerBinding((LinearLayout) rootView, imageList, imageView, binding_toolbar, tvPath);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException signals a layout that lacks one of the four required ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
