/*
 * Finds the back, done and reverse buttons and the title text inside a Toolbar, and keeps them in
 * public fields. Only bind is offered, and it is the sole way to reach the private constructor. No
 * getRoot method exists, so callers reach the root through the toolbar field.
 */
package com.landeza.gifmaker.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.landeza.gifmakes.R;

public final class ToolbarBinding2 {
  @NonNull
  private final Toolbar rootView;

  /**
   * The root view itself, cast to Toolbar; rootView holds the same object.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatImageView doneButton;

  @NonNull
  public final AppCompatImageView reverseButton;

  @NonNull
  public final AppCompatTextView titleText;

  private ToolbarBinding2(@NonNull Toolbar rootView, @NonNull Toolbar toolbar,
      @NonNull AppCompatImageView backButton, @NonNull AppCompatImageView doneButton,
      @NonNull AppCompatImageView reverseButton, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.backButton = backButton;
    this.doneButton = doneButton;
    this.reverseButton = reverseButton;
    this.titleText = titleText;
  }

  @NonNull
  public static ToolbarBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block and is reported below.
    int id;
    missingId: {
      // The cast comes first, so a root that is not a Toolbar throws a ClassCastException before
      // any child is looked up.
      Toolbar toolbar = (Toolbar) rootView;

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

      // The reverse button is required as well; a toolbar without toolbar_reversebtn fails binding
      // even if the other buttons exist.
      id = R.id.toolbar_reversebtn;
      AppCompatImageView reverseButton = rootView.findViewById(id);
      if (reverseButton == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      AppCompatTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as toolbar.
      return new ToolbarBinding2((Toolbar) rootView, toolbar, backButton, doneButton,
          reverseButton, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
