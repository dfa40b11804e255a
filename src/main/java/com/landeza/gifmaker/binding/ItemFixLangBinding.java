/*
 * Typed view holder for one language list item, holding its flag image and country text. inflate
 * creates the item detached from parent. bind resolves the two children and throws a
 * NullPointerException with the resource name of the first one missing.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.landeza.gifmakes.R;

public final class ItemFixLangBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView flagImage;

  @NonNull
  public final AppCompatTextView countryText;

  private ItemFixLangBinding(@NonNull LinearLayout root, @NonNull ImageView flagImage,
      @NonNull AppCompatTextView countryText) {
    this.root = root;
    this.flagImage = flagImage;
    this.countryText = countryText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemFixLangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so parent only provides layout params. When attachToParent is true,
    // addView attaches the view and parent must be non-null.
    View root = inflater.inflate(R.layout.item_fix_lang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFixLangBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Two lookups run in order: if imgFlag is absent, tvCountry is never checked and the message
    // names imgFlag.
    missingId: {
      id = R.id.imgFlag;
      ImageView flagImage = rootView.findViewById(id);
      if (flagImage == null) {
        break missingId;
      }

      id = R.id.tvCountry;
      AppCompatTextView countryText = rootView.findViewById(id);
      if (countryText == null) {
        break missingId;
      }

      // The root is cast, so it must be a LinearLayout.
      return new ItemFixLangBinding((LinearLayout) rootView, flagImage, countryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
