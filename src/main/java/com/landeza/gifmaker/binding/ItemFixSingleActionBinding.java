/*
 * Binds the item_fix_single_action layout: a LinearLayout root with a MarqueeTextView description,
 * an icon and a tvPro text view. inflate and bind produce a binding only when all three children
 * are found, in that order. Otherwise bind throws, naming the first missing id.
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

import com.landeza.gifmaker.customize.views.MarqueeTextView;
import com.landeza.gifmakes.R;

public final class ItemFixSingleActionBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as MarqueeTextView, so the view with id actionDesc must be that class or a subclass.
   */
  @NonNull
  public final MarqueeTextView actionDesc;

  @NonNull
  public final AppCompatImageView actionIcon;

  @NonNull
  public final AppCompatTextView tvPro;

  private ItemFixSingleActionBinding(@NonNull LinearLayout rootView,
      @NonNull MarqueeTextView actionDesc, @NonNull AppCompatImageView actionIcon,
      @NonNull AppCompatTextView tvPro) {
    this.rootView = rootView;
    this.actionDesc = actionDesc;
    this.actionIcon = actionIcon;
    this.tvPro = tvPro;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFixSingleActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. With attachToParent true the view is added to parent here, so
    // parent must not be null.
    View root = inflater.inflate(R.layout.item_fix_single_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFixSingleActionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is stored before its lookup, so the value left after a break identifies the
      // missing child.
      id = R.id.actionDesc;
      MarqueeTextView actionDesc = rootView.findViewById(id);
      if (actionDesc == null) {
        break missingId;
      }

      id = R.id.actionIcon;
      AppCompatImageView actionIcon = rootView.findViewById(id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.tvPro;
      AppCompatTextView tvPro = rootView.findViewById(id);
      if (tvPro == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the item layout's top view is not a
      // LinearLayout.
      return new ItemFixSingleActionBinding((LinearLayout) rootView, actionDesc, actionIcon, tvPro);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
