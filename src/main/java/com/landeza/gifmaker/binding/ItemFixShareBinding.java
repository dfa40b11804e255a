/*
 * Typed view holder for one share-tool item, holding its description text and icon. inflate
 * creates the item detached and passes it to bind. bind resolves the two children in order and
 * throws a NullPointerException naming the first absent id.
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

public final class ItemFixShareBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final AppCompatTextView toolDescText;

  @NonNull
  public final AppCompatImageView toolIcon;

  private ItemFixShareBinding(@NonNull LinearLayout root,
      @NonNull AppCompatTextView toolDescText, @NonNull AppCompatImageView toolIcon) {
    this.root = root;
    this.toolDescText = toolDescText;
    this.toolIcon = toolIcon;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemFixShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false limits parent to supplying layout params. Attaching is done by addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_fix_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFixShareBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // toolDesc is checked before toolIcon, so if both are absent the message names toolDesc.
    missingId: {
      id = R.id.toolDesc;
      AppCompatTextView toolDescText = rootView.findViewById(id);
      if (toolDescText == null) {
        break missingId;
      }

      id = R.id.toolIcon;
      AppCompatImageView toolIcon = rootView.findViewById(id);
      if (toolIcon == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new ItemFixShareBinding((LinearLayout) rootView, toolDescText, toolIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
