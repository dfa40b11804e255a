/*
 * Maps the activity_record layout to typed fields: an image control, an ad area, an action list, a
 * toolbar and a VideoView. The ad area and the toolbar are each wrapped in a nested binding. bind
 * looks these up in a fixed order and constructs the object only once all five are found;
 * otherwise it throws.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmakes.R;

public final class ActivityRecordBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView gifControl;

  /**
   * A nested binding built from the ad view, not the raw view.
   */
  @NonNull
  public final AdLayoutBinding layoutAd;

  @NonNull
  public final RecyclerView rvAction;

  @NonNull
  public final ToolbarBinding2 toolbar;

  @NonNull
  public final VideoView videoView;

  private ActivityRecordBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView gifControl, @NonNull AdLayoutBinding layoutAd,
      @NonNull RecyclerView rvAction, @NonNull ToolbarBinding2 toolbar,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.gifControl = gifControl;
    this.layoutAd = layoutAd;
    this.rvAction = rvAction;
    this.toolbar = toolbar;
    this.videoView = videoView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params without adding
    // the view twice when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is gif_control, layoutAd, rvAction, toolbar, videoView, and the first one not
      // found decides the error message.
      id = R.id.gif_control;
      AppCompatImageView gifControl = rootView.findViewById(id);
      if (gifControl == null) {
        break missingId;
      }

      id = R.id.layoutAd;
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      // The ad binding is created before rvAction and the later views are checked, so it is built
      // even if bind then throws.
      AdLayoutBinding binding_layoutAd = AdLayoutBinding.bind(layoutAd);

      id = R.id.rvAction;
      RecyclerView rvAction = rootView.findViewById(id);
      if (rvAction == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding2 binding_toolbar = ToolbarBinding2.bind(toolbar);

      id = R.id.videoView;
      VideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout; any other type throws
      // ClassCastException.
      return new ActivityRecordBinding((LinearLayout) rootView, gifControl, binding_layoutAd,
          rvAction, binding_toolbar, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
