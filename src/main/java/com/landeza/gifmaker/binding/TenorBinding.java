/*
 * Holds typed references for the activity_tenor layout. It combines plain views (a
 * ProgressFrameLayout, a RecyclerView and a TabLayout) with two included sections wrapped by
 * AdLayoutBinding and ToolbarSearchBinding. The one-argument inflate inflates with no parent, and
 * the three-argument form can attach the root. Both end in bind, which resolves the views in a
 * fixed order and throws on the first ID that finds nothing.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmaker.customize.views.ProgressFrameLayout;
import com.landeza.gifmakes.R;
import com.google.android.material.tabs.TabLayout;

public final class TenorBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdLayoutBinding ad;

  @NonNull
  public final ProgressFrameLayout progressFrame;

  @NonNull
  public final RecyclerView content;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ToolbarSearchBinding toolbar;

  private TenorBinding(@NonNull LinearLayout rootView, @NonNull AdLayoutBinding ad,
      @NonNull ProgressFrameLayout progressFrame, @NonNull RecyclerView content,
      @NonNull TabLayout tabs, @NonNull ToolbarSearchBinding toolbar) {
    this.rootView = rootView;
    this.ad = ad;
    this.progressFrame = progressFrame;
    this.content = content;
    this.tabs = tabs;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a parent at inflation time, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tenor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TenorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.adLayout;
      View ad = rootView.findViewById(id);
      if (ad == null) {
        break missingId;
      }
      // The nested bind runs as soon as its root is found. An exception it throws leaves this
      // method before progressFrameLayout, rvContent, tabs and toolbar are checked.
      AdLayoutBinding binding_ad = AdLayoutBinding.bind(ad);

      id = R.id.progressFrameLayout;
      ProgressFrameLayout progressFrame = rootView.findViewById(id);
      if (progressFrame == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Only the include's root is found here by R.id.toolbar; its children are resolved by
      // ToolbarSearchBinding, not by this method.
      ToolbarSearchBinding binding_toolbar = ToolbarSearchBinding.bind(toolbar);

      return new TenorBinding((LinearLayout) rootView, binding_ad, progressFrame, content, tabs,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
