/*
 * Typed view holder for the custom trim layout, holding its apply and cancel buttons, the time
 * fields for each side and an undo image per side. inflate creates it detached, and bind resolves
 * each child by id in a fixed order. The container field is not looked up: it is the root view
 * itself, so root and trimContainer refer to one object. The first missing child ends binding with
 * a NullPointerException naming its id.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landeza.gifmakes.R;
import com.google.android.material.button.MaterialButton;

public final class TrimCustomBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final MaterialButton applyButton;

  @NonNull
  public final MaterialButton cancelButton;

  /**
   * The same object as root; bind fills it from rootView instead of a lookup.
   */
  @NonNull
  public final LinearLayout trimContainer;

  /**
   * Each side has min, minsec and sec fields. Only the views are stored here; their text is not
   * read or parsed.
   */
  @NonNull
  public final EditText trimLeftMin;

  @NonNull
  public final EditText trimLeftMinSec;

  @NonNull
  public final EditText trimLeftSec;

  @NonNull
  public final EditText trimRightMin;

  @NonNull
  public final EditText trimRightMinSec;

  @NonNull
  public final EditText trimRightSec;

  @NonNull
  public final ImageView undoLeftImage;

  @NonNull
  public final ImageView undoRightImage;

  private TrimCustomBinding(@NonNull LinearLayout root, @NonNull MaterialButton applyButton,
      @NonNull MaterialButton cancelButton, @NonNull LinearLayout trimContainer,
      @NonNull EditText trimLeftMin, @NonNull EditText trimLeftMinSec, @NonNull EditText trimLeftSec,
      @NonNull EditText trimRightMin, @NonNull EditText trimRightMinSec,
      @NonNull EditText trimRightSec, @NonNull ImageView undoLeftImage,
      @NonNull ImageView undoRightImage) {
    this.root = root;
    this.applyButton = applyButton;
    this.cancelButton = cancelButton;
    this.trimContainer = trimContainer;
    this.trimLeftMin = trimLeftMin;
    this.trimLeftMinSec = trimLeftMinSec;
    this.trimLeftSec = trimLeftSec;
    this.trimRightMin = trimRightMin;
    this.trimRightMinSec = trimRightMinSec;
    this.trimRightSec = trimRightSec;
    this.undoLeftImage = undoLeftImage;
    this.undoRightImage = undoRightImage;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TrimCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so parent supplies only layout params. The addView below
    // attaches the view on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.trim_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrimCustomBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.btn_apply;
      MaterialButton applyButton = rootView.findViewById(id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      MaterialButton cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      // The root is cast without a lookup, after the two buttons are found, so a root that is not
      // a LinearLayout is only detected here. Example: with no btn_apply and a FrameLayout root,
      // the result is the NullPointerException, not a ClassCastException.
      LinearLayout trimContainer2 = (LinearLayout) rootView;

      id = R.id.trimLeft_min;
      EditText trimLeftMin = rootView.findViewById(id);
      if (trimLeftMin == null) {
        break missingId;
      }

      id = R.id.trimLeft_minsec;
      EditText trimLeftMinSec = rootView.findViewById(id);
      if (trimLeftMinSec == null) {
        break missingId;
      }

      id = R.id.trimLeft_sec;
      EditText trimLeftSec = rootView.findViewById(id);
      if (trimLeftSec == null) {
        break missingId;
      }

      id = R.id.trimRight_min;
      EditText trimRightMin = rootView.findViewById(id);
      if (trimRightMin == null) {
        break missingId;
      }

      id = R.id.trimRight_minsec;
      EditText trimRightMinSec = rootView.findViewById(id);
      if (trimRightMinSec == null) {
        break missingId;
      }

      id = R.id.trimRight_sec;
      EditText trimRightSec = rootView.findViewById(id);
      if (trimRightSec == null) {
        break missingId;
      }

      // Undo images are checked last; a missing undo_left stops binding before undo_right is
      // looked up.
      id = R.id.undo_left;
      ImageView undoLeftImage = rootView.findViewById(id);
      if (undoLeftImage == null) {
        break missingId;
      }

      id = R.id.undo_right;
      ImageView undoRightImage = rootView.findViewById(id);
      if (undoRightImage == null) {
        break missingId;
      }

      // rootView is passed twice, once cast as root and once as trimContainer2, so both fields
      // hold the same view.
      return new TrimCustomBinding((LinearLayout) rootView, applyButton, cancelButton, trimContainer2,
          trimLeftMin, trimLeftMinSec, trimLeftSec, trimRightMin, trimRightMinSec, trimRightSec,
          undoLeftImage, undoRightImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
