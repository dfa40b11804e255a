/*
 * Holds typed references to the four required children of a LinearLayout row: one image view and
 * three text views. The static bind method is the only way to build an instance. It looks each
 * child up by ID in a fixed order and either returns a binding with all four set or throws on the
 * first one that is absent.
 */
package com.landeza.gifmaker.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.landeza.gifmakes.R;

public final class ExpandBarBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView expandImage;

  @NonNull
  public final AppCompatTextView clearText;

  @NonNull
  public final AppCompatTextView countText;

  @NonNull
  public final AppCompatTextView doneText;

  private ExpandBarBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView expandImage, @NonNull AppCompatTextView clearText,
      @NonNull AppCompatTextView countText, @NonNull AppCompatTextView doneText) {
    this.rootView = rootView;
    this.expandImage = expandImage;
    this.clearText = clearText;
    this.countText = countText;
    this.doneText = doneText;
  }

  @NonNull
  public static ExpandBarBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the throw below. Because id still
    // holds the ID just searched, the message names the first missing view: if imgExpand is found
    // but tvExpandClear is not, it reports tvExpandClear.
    missingId: {
      id = R.id.imgExpand;
      AppCompatImageView expandImage = rootView.findViewById(id);
      if (expandImage == null) {
        break missingId;
      }

      id = R.id.tvExpandClear;
      AppCompatTextView clearText = rootView.findViewById(id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.tvExpandCount;
      AppCompatTextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.tvExpandDone;
      AppCompatTextView doneText = rootView.findViewById(id);
      if (doneText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a LinearLayout, even if all four
      // children were found.
      return new ExpandBarBinding((LinearLayout) rootView, expandImage, clearText, countText,
          doneText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
