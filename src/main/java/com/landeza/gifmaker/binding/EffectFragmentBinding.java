/*
 * Holds the filter list of the effect screen, resolved from its layout. inflate builds the tree
 * detached and calls bind. bind finds the single RecyclerView, or throws a NullPointerException
 * naming filterRecycleView if it is absent.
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

public final class EffectFragmentBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RecyclerView filterRecyclerView;

  private EffectFragmentBinding(@NonNull LinearLayout root,
      @NonNull RecyclerView filterRecyclerView) {
    this.root = root;
    this.filterRecyclerView = filterRecyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static EffectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so parent only supplies layout params. addView below attaches
    // the view on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EffectFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // The id name differs in spelling from the field, so a layout change must keep
      // filterRecycleView as the id.
      id = R.id.filterRecycleView;
      RecyclerView filterRecyclerView = rootView.findViewById(id);
      if (filterRecyclerView == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root, or ClassCastException is thrown instead of the
      // missing-view error.
      return new EffectFragmentBinding((LinearLayout) rootView, filterRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
