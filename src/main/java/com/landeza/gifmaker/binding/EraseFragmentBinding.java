/*
 * Typed view holder for the erase screen layout. It uses the same ids as the drawing layout for
 * its seek bar, undo and redo buttons and drawing containers, but has no color picker, preview or
 * tabs. inflate builds the tree detached and calls bind. bind checks each child in declaration
 * order and throws on the first one missing.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.landeza.gifmaker.customize.views.SquareLayout;
import com.landeza.gifmakes.R;

public final class EraseFragmentBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final AppCompatSeekBar adjustSeekBar;

  @NonNull
  public final AppCompatImageView redoButton;

  @NonNull
  public final AppCompatImageView undoButton;

  @NonNull
  public final FrameLayout drawFormatLayout;

  @NonNull
  public final SquareLayout drawMaxContainer;

  @NonNull
  public final View drawMaxView;

  @NonNull
  public final LinearLayout editFrame;

  private EraseFragmentBinding(@NonNull CoordinatorLayout root,
      @NonNull AppCompatSeekBar adjustSeekBar, @NonNull AppCompatImageView redoButton,
      @NonNull AppCompatImageView undoButton, @NonNull FrameLayout drawFormatLayout,
      @NonNull SquareLayout drawMaxContainer, @NonNull View drawMaxView,
      @NonNull LinearLayout editFrame) {
    this.root = root;
    this.adjustSeekBar = adjustSeekBar;
    this.redoButton = redoButton;
    this.undoButton = undoButton;
    this.drawFormatLayout = drawFormatLayout;
    this.drawMaxContainer = drawMaxContainer;
    this.drawMaxView = drawMaxView;
    this.editFrame = editFrame;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static EraseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached; parent only supplies layout params, and the
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_erase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EraseFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Seven children are checked. Each failed lookup breaks here with id set, so only the first
    // absent view is reported even when several are missing.
    missingId: {
      id = R.id.adjustseekbar;
      AppCompatSeekBar adjustSeekBar = rootView.findViewById(id);
      if (adjustSeekBar == null) {
        break missingId;
      }

      id = R.id.btnRedo;
      AppCompatImageView redoButton = rootView.findViewById(id);
      if (redoButton == null) {
        break missingId;
      }

      id = R.id.btnUndo;
      AppCompatImageView undoButton = rootView.findViewById(id);
      if (undoButton == null) {
        break missingId;
      }

      id = R.id.drawFormatLayout;
      FrameLayout drawFormatLayout = rootView.findViewById(id);
      if (drawFormatLayout == null) {
        break missingId;
      }

      id = R.id.drawMaxContainer;
      SquareLayout drawMaxContainer = rootView.findViewById(id);
      if (drawMaxContainer == null) {
        break missingId;
      }

      id = R.id.drawMaxView;
      // Looked up as a plain View, so any view type under this id is accepted.
      View drawMaxView = rootView.findViewById(id);
      if (drawMaxView == null) {
        break missingId;
      }

      id = R.id.edit_frame;
      LinearLayout editFrame = rootView.findViewById(id);
      if (editFrame == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. A root that is not a CoordinatorLayout throws
      // ClassCastException rather than the missing-view error.
      return new EraseFragmentBinding((CoordinatorLayout) rootView, adjustSeekBar, redoButton,
          undoButton, drawFormatLayout, drawMaxContainer, drawMaxView, editFrame);
    }
    // Only reached through a break; id is the resource that was not found, and its name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
