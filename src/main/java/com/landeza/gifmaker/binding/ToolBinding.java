/*
 * Binds the fragment_tool layout, a FrameLayout root with one required RecyclerView of tools.
 * inflate creates the view, and bind checks for the list and either returns the binding or throws
 * if the list is absent.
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

public final class ToolBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView tools;

  private ToolBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView tools) {
    this.rootView = rootView;
    this.tools = tools;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the inflater from returning parent instead of the new root. The root is attached
    // by addView only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvTools;
      RecyclerView tools = rootView.findViewById(id);
      if (tools == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so the layout's top-level view must be of that type or
      // this line throws ClassCastException.
      return new ToolBinding((FrameLayout) rootView, tools);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
