/*
 * Wraps an already inflated toolbar view with typed references to its back, done and title
 * children. There is no inflate, so it only binds a view obtained elsewhere. bind casts the root
 * first, then looks up each child and throws a NullPointerException with the resource name of the
 * first one missing.
 */
package com.landeza.gifmaker.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.landeza.gifmakes.R;

public final class TitleBarBinding {
  @NonNull
  private final Toolbar root;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatImageView doneButton;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Refers to the same Toolbar object as root; both fields are set from the one rootView.
   */
  @NonNull
  public final Toolbar toolbar;

  private TitleBarBinding(@NonNull Toolbar root, @NonNull Toolbar toolbar,
      @NonNull AppCompatImageView backButton, @NonNull AppCompatImageView doneButton,
      @NonNull AppCompatTextView titleText) {
    this.root = root;
    this.toolbar = toolbar;
    this.backButton = backButton;
    this.doneButton = doneButton;
    this.titleText = titleText;
  }

  @NonNull
  public Toolbar getRoot() {
    return root;
  }

  @NonNull
  public static TitleBarBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a Toolbar throws ClassCastException
    // even if children are missing.
    Toolbar toolbar = (Toolbar) rootView;
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.toolbar_back;
      AppCompatImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.toolbar_done;
      AppCompatImageView doneButton = rootView.findViewById(id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      AppCompatTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new TitleBarBinding((Toolbar) rootView, toolbar, backButton, doneButton, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
