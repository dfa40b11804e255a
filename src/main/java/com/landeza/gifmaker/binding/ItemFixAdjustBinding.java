/*
 * Finds the description text and icon of one adjust-tool item built from R.layout.item_fix_adjust,
 * together with the root layout. inflate creates the tree, attaches it only on request and hands
 * it to bind. bind either returns an instance whose fields are all non-null or throws.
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

import com.landeza.gifmakes.R;

public final class ItemFixAdjustBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same LinearLayout object as rootView; bind assigns the one root view to both fields.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatTextView descText;

  @NonNull
  public final AppCompatImageView icon;

  private ItemFixAdjustBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull AppCompatTextView descText, @NonNull AppCompatImageView icon) {
    this.rootView = rootView;
    this.container = container;
    this.descText = descText;
    this.icon = icon;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFixAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attaching is done by addView, so a true
    // attachToParent with a null parent cannot be used.
    View root = inflater.inflate(R.layout.item_fix_adjust, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFixAdjustBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block and is reported below.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout throws a
      // ClassCastException even when both children exist.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.toolDesc;
      AppCompatTextView descText = rootView.findViewById(id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.toolIcon;
      AppCompatImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as container.
      return new ItemFixAdjustBinding((LinearLayout) rootView, container, descText, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
