/*
 * Binds the activity_editor layout. inflate builds the views, and bind finds six children by id
 * into public fields. Two of them, the ad area and the toolbar, are included layouts. Their views
 * are passed to AdLayoutBinding.bind and ToolbarUndoRedoBinding.bind, so the result holds nested
 * bindings rather than plain views for those two. The root must be a LinearLayout because bind
 * casts it.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager2.widget.ViewPager2;

import com.landeza.gifmakes.R;

public final class ActivityEditorBinding {
  private final LinearLayout rootView;

  public final AdLayoutBinding adLayout;

  public final FrameLayout containerEditor;

  public final FrameLayout containerGIF;

  public final ViewPager2 fragmentViewPager;

  public final AppCompatImageView imgExpand;

  public final ToolbarUndoRedoBinding toolbar;

  private ActivityEditorBinding(LinearLayout rootView, AdLayoutBinding adLayout,
      FrameLayout containerEditor, FrameLayout containerGIF, ViewPager2 fragmentViewPager,
      AppCompatImageView imgExpand, ToolbarUndoRedoBinding toolbar) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.containerEditor = containerEditor;
    this.containerGIF = containerGIF;
    this.fragmentViewPager = fragmentViewPager;
    this.imgExpand = imgExpand;
    this.toolbar = toolbar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no parent layout params and is not attached anywhere.
   */
  public static ActivityEditorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityEditorBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Never lets the inflater attach. When attachToParent is true, addView does it below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityEditorBinding bind(View rootView) {
    int id;
    // Lookups run in the order adLayout, containerEditor, containerGIF, fragmentViewPager,
    // imgExpand, toolbar, and id is reassigned before each one. When a lookup breaks out of the
    // block, id still holds that view's id, so the exception reports the first missing view even
    // if later ones are also missing.
    missingId: {
      id = R.id.adLayout;
      View adLayoutView = rootView.findViewById(id);
      if (adLayoutView == null) {
        break missingId;
      }
      // The nested ad binding is built before the remaining views are checked.
      AdLayoutBinding adLayout = AdLayoutBinding.bind(adLayoutView);

      id = R.id.containerEditor;
      FrameLayout containerEditor = rootView.findViewById(id);
      if (containerEditor == null) {
        break missingId;
      }

      id = R.id.containerGIF;
      FrameLayout containerGIF = rootView.findViewById(id);
      if (containerGIF == null) {
        break missingId;
      }

      id = R.id.fragmentViewPager;
      ViewPager2 fragmentViewPager = rootView.findViewById(id);
      if (fragmentViewPager == null) {
        break missingId;
      }

      id = R.id.imgExpand;
      AppCompatImageView imgExpand = rootView.findViewById(id);
      if (imgExpand == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbarView = rootView.findViewById(id);
      if (toolbarView == null) {
        break missingId;
      }
      ToolbarUndoRedoBinding toolbar = ToolbarUndoRedoBinding.bind(toolbarView);

      return new ActivityEditorBinding((LinearLayout) rootView, adLayout, containerEditor,
          containerGIF, fragmentViewPager, imgExpand, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
