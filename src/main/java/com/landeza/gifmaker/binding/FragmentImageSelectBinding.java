/*
 * Binds the fragment_image_select layout. bind casts the root to LinearLayout, finds the rvMedia
 * RecyclerView and stores both, throwing when the list is absent.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmakes.R;

public final class FragmentImageSelectBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvMedia;

  private FragmentImageSelectBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvMedia) {
    this.rootView = rootView;
    this.rvMedia = rvMedia;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent without attaching, then added by hand only if
    // attachToParent is true. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_image_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvMedia;
      // Assigning to RecyclerView casts the result, so a view of another type with this id throws
      // ClassCastException.
      RecyclerView rvMedia = rootView.findViewById(id);
      if (rvMedia == null) {
        break missingId;
      }

      return new FragmentImageSelectBinding((LinearLayout) rootView, rvMedia);
    }
    // Reached only through the break, so id is always rvMedia here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
