/*
 * Wraps an already-inflated Toolbar root holding a back icon and a search icon. bind casts the
 * root to Toolbar, finds the two icons by id and builds the instance. The root is stored both as
 * rootView and as the public toolbar field.
 */
package com.landeza.gifmaker.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.landeza.gifmakes.R;

public final class ToolbarSearchBinding {
  private final Toolbar rootView;

  public final Toolbar toolbar;

  public final AppCompatImageView toolbarBack;

  public final AppCompatImageView toolbarSearch;

  private ToolbarSearchBinding(Toolbar rootView, Toolbar toolbar, AppCompatImageView toolbarBack,
      AppCompatImageView toolbarSearch) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.toolbarSearch = toolbarSearch;
  }

  /**
   * Only bind is offered, so the caller must supply a view that is already inflated. toolbar_back
   * is checked first, then toolbar_search, and the exception names the first one missing.
   */
  public static ToolbarSearchBinding bind(View rootView) {
    int id;
    missingId: {
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.toolbar_back;
      AppCompatImageView toolbarBack = rootView.findViewById(id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbar_search;
      AppCompatImageView toolbarSearch = rootView.findViewById(id);
      if (toolbarSearch == null) {
        break missingId;
      }

      return new ToolbarSearchBinding((Toolbar) rootView, toolbar, toolbarBack, toolbarSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
