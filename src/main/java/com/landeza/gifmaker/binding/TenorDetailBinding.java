/*
 * Binds the activity_tenor_detail layout: an ad section and a toolbar section, each wrapped by its
 * own binding class, plus a RecyclerView of actions, a ProgressBar and an ExoPlayer PlayerView.
 * Either inflate overload creates the tree without letting the inflater attach it. bind then looks
 * up every child and returns a binding only when all five are present.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmakes.R;
import com.google.android.exoplayer2.ui.PlayerView;

public final class TenorDetailBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdLayoutBinding ad;

  @NonNull
  public final RecyclerView actionList;

  @NonNull
  public final ToolbarSearchBinding toolbar;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final PlayerView video;

  private TenorDetailBinding(@NonNull LinearLayout rootView, @NonNull AdLayoutBinding ad,
      @NonNull RecyclerView actionList, @NonNull ToolbarSearchBinding toolbar,
      @NonNull ProgressBar loading, @NonNull PlayerView video) {
    this.rootView = rootView;
    this.ad = ad;
    this.actionList = actionList;
    this.toolbar = toolbar;
    this.loading = loading;
    this.video = video;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenorDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenorDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false so it returns the new root. The manual addView then
    // attaches it when requested, and that branch needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_tenor_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TenorDetailBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order adLayout, rvAction, toolbar, viewLoading, viewVideo, and a missing
    // view breaks to the throw with id naming it. For example, a layout that lacks only viewVideo
    // reports viewVideo, after the ad and toolbar bindings have already been built.
    missingId: {
      id = R.id.adLayout;
      View ad = rootView.findViewById(id);
      if (ad == null) {
        break missingId;
      }
      AdLayoutBinding binding_ad = AdLayoutBinding.bind(ad);

      id = R.id.rvAction;
      RecyclerView actionList = rootView.findViewById(id);
      if (actionList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarSearchBinding binding_toolbar = ToolbarSearchBinding.bind(toolbar);

      id = R.id.viewLoading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.viewVideo;
      PlayerView video = rootView.findViewById(id);
      if (video == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after every lookup succeeds, so a wrong root type
      // surfaces as ClassCastException rather than as the missing-view exception.
      return new TenorDetailBinding((LinearLayout) rootView, binding_ad, actionList,
          binding_toolbar, loading, video);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
