/*
 * Wraps an already-inflated view whose root is itself the Toolbar. bind casts the root, then finds
 * the back, delete, info and share icons and a title text view inside it. There is no inflate or
 * getRoot, so callers get an instance only by calling bind on a view they already hold. They reach
 * the Toolbar through the toolbar field.
 */
package com.landeza.gifmaker.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.landeza.gifmakes.R;

public final class ToolbarBinding {
  private final Toolbar rootView;

  /**
   * Same object as rootView, since bind passes the cast root for both.
   */
  public final Toolbar toolbar;

  public final AppCompatImageView toolbarBack;

  public final AppCompatImageView toolbarDelete;

  public final AppCompatImageView toolbarInfo;

  public final AppCompatImageView toolbarShare;

  public final AppCompatTextView toolbarTitle;

  private ToolbarBinding(Toolbar rootView, Toolbar toolbar, AppCompatImageView toolbarBack,
      AppCompatImageView toolbarDelete, AppCompatImageView toolbarInfo,
      AppCompatImageView toolbarShare, AppCompatTextView toolbarTitle) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.toolbarDelete = toolbarDelete;
    this.toolbarInfo = toolbarInfo;
    this.toolbarShare = toolbarShare;
    this.toolbarTitle = toolbarTitle;
  }

  public static ToolbarBinding bind(View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup. A root that is not a Toolbar therefore fails with a
      // ClassCastException rather than the missing-view exception.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.toolbar_back;
      AppCompatImageView toolbarBack = rootView.findViewById(id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbar_delete;
      AppCompatImageView toolbarDelete = rootView.findViewById(id);
      if (toolbarDelete == null) {
        break missingId;
      }

      id = R.id.toolbar_info;
      AppCompatImageView toolbarInfo = rootView.findViewById(id);
      if (toolbarInfo == null) {
        break missingId;
      }

      id = R.id.toolbar_share;
      AppCompatImageView toolbarShare = rootView.findViewById(id);
      if (toolbarShare == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      AppCompatTextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ToolbarBinding((Toolbar) rootView, toolbar, toolbarBack, toolbarDelete, toolbarInfo,
          toolbarShare, toolbarTitle);
    }
    // id holds whichever of the five ids was checked last. That is the first absent one, in the
    // order back, delete, info, share, title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
