/*
 * Binds the activity_main layout. bind checks a nested tool-card grid, a bottom menu list and an
 * app-name text view in that order. It wraps the grid in its own binding and hands all of them,
 * with the FrameLayout root, to the constructor.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmaker.customize.views.LetterSpacingTextView;
import com.landeza.gifmakes.R;

public final class ActivityMainBinding {
  /**
   * Private, so the root is reached only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ToolCardsBinding mainGrid;

  @NonNull
  public final RecyclerView rvBottomMenu;

  @NonNull
  public final LetterSpacingTextView tvAppName;

  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull ToolCardsBinding mainGrid,
      @NonNull RecyclerView rvBottomMenu, @NonNull LetterSpacingTextView tvAppName) {
    this.rootView = rootView;
    this.mainGrid = mainGrid;
    this.rvBottomMenu = rvBottomMenu;
    this.tvAppName = tvAppName;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root. Attachment happens below, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mainGrid;
      View mainGrid = rootView.findViewById(id);
      if (mainGrid == null) {
        break missingId;
      }
      // The grid's own binding is built before the remaining lookups, so it runs even when a later
      // view turns out to be missing.
      ToolCardsBinding binding_mainGrid = ToolCardsBinding.bind(mainGrid);

      id = R.id.rvBottomMenu;
      RecyclerView rvBottomMenu = rootView.findViewById(id);
      if (rvBottomMenu == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      // The assignment casts the result, so a view of another type with this id throws
      // ClassCastException.
      LetterSpacingTextView tvAppName = rootView.findViewById(id);
      if (tvAppName == null) {
        break missingId;
      }

      return new ActivityMainBinding((FrameLayout) rootView, binding_mainGrid, rvBottomMenu,
          tvAppName);
    }
    // A missing view surfaces as a NullPointerException whose message carries the resource name of
    // the id left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
