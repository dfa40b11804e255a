/*
 * Holds the views of the activity_countdown layout. Both inflate overloads build the view tree and
 * pass its root to bind, which looks up the single text view and wraps the two in an instance.
 * bind casts the root to LinearLayout, so the layout's top element must be one.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.landeza.gifmakes.R;

public final class ActivityCountdownBinding {
  private final LinearLayout rootView;

  public final AppCompatTextView tvCountDown;

  private ActivityCountdownBinding(LinearLayout rootView, AppCompatTextView tvCountDown) {
    this.rootView = rootView;
    this.tvCountDown = tvCountDown;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityCountdownBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityCountdownBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the view itself, and the parent only lends layout params. When
    // attachToParent is true, addView below does the attaching, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_countdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityCountdownBinding bind(View rootView) {
    int id;
    // If the lookup fails, the break leaves id holding R.id.tvCountDown. The exception below then
    // names it by its full resource name, such as package:id/tvCountDown.
    missingId: {
      id = R.id.tvCountDown;
      AppCompatTextView tvCountDown = rootView.findViewById(id);
      if (tvCountDown == null) {
        break missingId;
      }

      return new ActivityCountdownBinding((LinearLayout) rootView, tvCountDown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
