/*
 * Binds the item_fix_tool layout. bind casts the root to LinearLayout and finds a description text
 * view and an icon. It builds the binding with the root stored twice, as rootView and as layout.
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

public final class ItemFixToolBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind sets both from the cast root.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final AppCompatTextView toolDesc;

  @NonNull
  public final AppCompatImageView toolIcon;

  private ItemFixToolBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull AppCompatTextView toolDesc, @NonNull AppCompatImageView toolIcon) {
    this.rootView = rootView;
    this.layout = layout;
    this.toolDesc = toolDesc;
    this.toolIcon = toolIcon;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFixToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the view to parent only when asked, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_fix_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFixToolBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any missing-view check.
      LinearLayout layout = (LinearLayout) rootView;

      // toolDesc is checked before toolIcon, and the first one not found is named in the
      // exception.
      id = R.id.toolDesc;
      AppCompatTextView toolDesc = rootView.findViewById(id);
      if (toolDesc == null) {
        break missingId;
      }

      id = R.id.toolIcon;
      AppCompatImageView toolIcon = rootView.findViewById(id);
      if (toolIcon == null) {
        break missingId;
      }

      return new ItemFixToolBinding((LinearLayout) rootView, layout, toolDesc, toolIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
