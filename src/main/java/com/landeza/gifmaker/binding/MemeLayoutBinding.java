/*
 * Binds a RelativeLayout holding two StrokeEditText fields, one looked up as the top text and one
 * as the bottom, so callers reach them through final fields instead of repeated findViewById
 * calls.
 */
package com.landeza.gifmaker.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.landeza.gifmaker.customize.views.StrokeEditText;
import com.landeza.gifmakes.R;

public final class MemeLayoutBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final StrokeEditText bottomText;

  @NonNull
  public final StrokeEditText topText;

  private MemeLayoutBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull StrokeEditText bottomText, @NonNull StrokeEditText topText) {
    this.rootView = rootView;
    this.container = container;
    this.bottomText = bottomText;
    this.topText = topText;
  }

  @NonNull
  public static MemeLayoutBinding bind(@NonNull View rootView) {
    // The root itself serves as container, so container and the private rootView refer to the same
    // view. The cast runs before any lookup, so a root of the wrong type fails with
    // ClassCastException before the missing-view check.
    RelativeLayout container = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.tvBottomText;
      StrokeEditText bottomText = rootView.findViewById(id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.tvTopText;
      StrokeEditText topText = rootView.findViewById(id);
      if (topText == null) {
        break missingId;
      }

      return new MemeLayoutBinding((RelativeLayout) rootView, container, bottomText, topText);
    }
    // Reached only by breaking out of the labeled block. Since id is the last ID tried, the
    // exception names the first of the two views that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
