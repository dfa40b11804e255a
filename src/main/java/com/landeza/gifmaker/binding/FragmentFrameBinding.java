/*
 * Binds the fragment_frame layout, a FrameLayout root holding one RecyclerView. inflate builds the
 * tree, and bind finds the list or throws.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmakes.R;

public final class FragmentFrameBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvFrame;

  private FragmentFrameBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvFrame) {
    this.rootView = rootView;
    this.rvFrame = rvFrame;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument inflate exists here. Callers pass a parent, which may be null, and an
   * attach flag; true needs a non-null parent.
   */
  @NonNull
  public static FragmentFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFrameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The single lookup; if it fails, id still holds rvFrame for the message.
      id = R.id.rvFrame;
      RecyclerView rvFrame = rootView.findViewById(id);
      if (rvFrame == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a FrameLayout.
      return new FragmentFrameBinding((FrameLayout) rootView, rvFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
