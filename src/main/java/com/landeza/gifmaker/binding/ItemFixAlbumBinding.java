/*
 * Finds the thumbnail, length text and name text of one album item built from
 * R.layout.item_fix_album. inflate creates the tree without attaching it, adds it to the parent on
 * request and calls bind. bind checks the three children in order and builds the instance through
 * the private constructor.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.landeza.gifmakes.R;

public final class ItemFixAlbumBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView thumbnail;

  @NonNull
  public final AppCompatTextView lengthText;

  @NonNull
  public final AppCompatTextView nameText;

  private ItemFixAlbumBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView thumbnail, @NonNull AppCompatTextView lengthText,
      @NonNull AppCompatTextView nameText) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.lengthText = lengthText;
    this.nameText = nameText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFixAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater derive layout parameters, while false keeps it from
    // attaching. The addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.item_fix_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFixAlbumBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block and is reported below.
    int id;
    // The first absent child in order is the one reported. If imgAlbumThumb and tvAlbumName were
    // both absent, the exception would name imgAlbumThumb only.
    missingId: {
      id = R.id.imgAlbumThumb;
      AppCompatImageView thumbnail = rootView.findViewById(id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.tvAlbumLength;
      AppCompatTextView lengthText = rootView.findViewById(id);
      if (lengthText == null) {
        break missingId;
      }

      id = R.id.tvAlbumName;
      AppCompatTextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      // The RelativeLayout cast is the last step. A root of another type throws a
      // ClassCastException only after all three children were found.
      return new ItemFixAlbumBinding((RelativeLayout) rootView, thumbnail, lengthText, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
