/*
 * Wraps the views of the activity_languages layout in typed final fields. inflate creates the view
 * tree, bind finds each required child by id, and the private constructor stores the results.
 * Callers can then reach the language list and the nested toolbar binding without repeated
 * lookups.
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

public final class ActivityLanguagesBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvLang;

  @NonNull
  public final ToolbarBinding2 toolbar;

  private ActivityLanguagesBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvLang,
      @NonNull ToolbarBinding2 toolbar) {
    this.rootView = rootView;
    this.rvLang = rvLang;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so the returned view is always the layout's own
    // root, which is what bind expects.
    View root = inflater.inflate(R.layout.activity_languages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguagesBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break out of this labeled block leaves id holding the
    // first missing view's id.
    missingId: {
      id = R.id.rvLang;
      RecyclerView rvLang = rootView.findViewById(id);
      if (rvLang == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding2 binding_toolbar = ToolbarBinding2.bind(toolbar);

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityLanguagesBinding((LinearLayout) rootView, rvLang, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
