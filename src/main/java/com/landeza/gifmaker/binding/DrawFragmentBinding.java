/*
 * Gives typed access to the drawing screen's controls and containers, resolved once from an
 * inflated tree. inflate creates the tree with the root detached and hands it to bind. bind looks
 * up each required child by id and builds one holder whose fields are all final. The lookups run
 * in a fixed order and stop at the first absent view, so the exception reports only that one id.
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

import com.landeza.gifmaker.customize.views.ColorPickerSeekBar;
import com.landeza.gifmaker.customize.views.SquareLayout;
import com.landeza.gifmakes.R;
import com.google.android.material.tabs.TabLayout;

public final class DrawFragmentBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final AppCompatSeekBar adjustSeekBar;

  @NonNull
  public final AppCompatImageView redoButton;

  @NonNull
  public final AppCompatImageView undoButton;

  @NonNull
  public final LinearLayout colorPickerLayout;

  @NonNull
  public final ColorPickerSeekBar colorPickerSeekBar;

  @NonNull
  public final FrameLayout drawFormatLayout;

  @NonNull
  public final SquareLayout drawMaxContainer;

  /**
   * Typed as a plain View, so a caller that needs a subclass must cast it.
   */
  @NonNull
  public final View drawMaxView;

  @NonNull
  public final FrameLayout drawPreview;

  @NonNull
  public final LinearLayout editFrame;

  @NonNull
  public final TabLayout tabLayout;

  private DrawFragmentBinding(@NonNull CoordinatorLayout root,
      @NonNull AppCompatSeekBar adjustSeekBar, @NonNull AppCompatImageView redoButton,
      @NonNull AppCompatImageView undoButton, @NonNull LinearLayout colorPickerLayout,
      @NonNull ColorPickerSeekBar colorPickerSeekBar, @NonNull FrameLayout drawFormatLayout,
      @NonNull SquareLayout drawMaxContainer, @NonNull View drawMaxView,
      @NonNull FrameLayout drawPreview, @NonNull LinearLayout editFrame,
      @NonNull TabLayout tabLayout) {
    this.root = root;
    this.adjustSeekBar = adjustSeekBar;
    this.redoButton = redoButton;
    this.undoButton = undoButton;
    this.colorPickerLayout = colorPickerLayout;
    this.colorPickerSeekBar = colorPickerSeekBar;
    this.drawFormatLayout = drawFormatLayout;
    this.drawMaxContainer = drawMaxContainer;
    this.drawMaxView = drawMaxView;
    this.drawPreview = drawPreview;
    this.editFrame = editFrame;
    this.tabLayout = tabLayout;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static DrawFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from parent
    // without attaching it. The addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_draw_f, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // id always holds the last id tried, so after a break it names the missing view. Example: if
    // btnUndo and tabs are both absent, the break happens at btnUndo and the message names it;
    // tabs is never checked.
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

      id = R.id.colorPickerLayout;
      LinearLayout colorPickerLayout = rootView.findViewById(id);
      if (colorPickerLayout == null) {
        break missingId;
      }

      id = R.id.colorPickerSeekbar;
      // The generic findViewById result is cast to ColorPickerSeekBar at this assignment. A view
      // of another type under this id throws ClassCastException instead of the missing-view error.
      ColorPickerSeekBar colorPickerSeekBar = rootView.findViewById(id);
      if (colorPickerSeekBar == null) {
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
      View drawMaxView = rootView.findViewById(id);
      if (drawMaxView == null) {
        break missingId;
      }

      id = R.id.drawPreview;
      FrameLayout drawPreview = rootView.findViewById(id);
      if (drawPreview == null) {
        break missingId;
      }

      id = R.id.edit_frame;
      LinearLayout editFrame = rootView.findViewById(id);
      if (editFrame == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // All eleven children are present at this point. The root itself is cast, so a root that is
      // not a CoordinatorLayout throws ClassCastException here.
      return new DrawFragmentBinding((CoordinatorLayout) rootView, adjustSeekBar, redoButton,
          undoButton, colorPickerLayout, colorPickerSeekBar, drawFormatLayout, drawMaxContainer,
          drawMaxView, drawPreview, editFrame, tabLayout);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. It
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
