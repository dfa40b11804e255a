/*
 * Binds the activity_trim layout. It holds a FrameLayout container, a VideoView, an ImageView
 * found as viewVideoController, another found as custrom_trim, and a hint TextView. It also holds
 * three included sections wrapped by AdLayoutBinding, TrimBinding2 and TitleBarBinding. Both
 * inflate overloads create the tree without attaching it through the inflater and then call bind,
 * which resolves eight IDs in order. The nested bindings are built as soon as their roots are
 * found, so their own exceptions escape before later IDs are checked.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landeza.gifmakes.R;

public final class TrimBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout containerVideo;

  @NonNull
  public final ImageView customTrim;

  @NonNull
  public final AdLayoutBinding ad;

  /**
   * Built from the view with ID layout_trim; its children are resolved by TrimBinding2.bind, not
   * by this class.
   */
  @NonNull
  public final TrimBinding2 trimLayout;

  @NonNull
  public final TitleBarBinding toolbar;

  @NonNull
  public final TextView trimHint;

  @NonNull
  public final VideoView video;

  @NonNull
  public final ImageView videoController;

  private TrimBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout containerVideo,
      @NonNull ImageView customTrim, @NonNull AdLayoutBinding ad,
      @NonNull TrimBinding2 trimLayout, @NonNull TitleBarBinding toolbar,
      @NonNull TextView trimHint, @NonNull VideoView video,
      @NonNull ImageView videoController) {
    this.rootView = rootView;
    this.containerVideo = containerVideo;
    this.customTrim = customTrim;
    this.ad = ad;
    this.trimLayout = trimLayout;
    this.toolbar = toolbar;
    this.trimHint = trimHint;
    this.video = video;
    this.videoController = videoController;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrimBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither given parent layout params nor
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrimBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_trim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrimBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.containerVideo;
      FrameLayout containerVideo = rootView.findViewById(id);
      if (containerVideo == null) {
        break missingId;
      }

      id = R.id.custrom_trim;
      ImageView customTrim = rootView.findViewById(id);
      if (customTrim == null) {
        break missingId;
      }

      // This layout's ad section is found by R.id.layoutAd, whereas the Tenor bindings look theirs
      // up by R.id.adLayout.
      id = R.id.layoutAd;
      View ad = rootView.findViewById(id);
      if (ad == null) {
        break missingId;
      }
      AdLayoutBinding binding_ad = AdLayoutBinding.bind(ad);

      id = R.id.layout_trim;
      View trimLayout = rootView.findViewById(id);
      if (trimLayout == null) {
        break missingId;
      }
      TrimBinding2 binding_trimLayout = TrimBinding2.bind(trimLayout);

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      TitleBarBinding binding_toolbar = TitleBarBinding.bind(toolbar);

      id = R.id.trim_hint;
      TextView trimHint = rootView.findViewById(id);
      if (trimHint == null) {
        break missingId;
      }

      // viewVideo is also the ID TenorDetailBinding reads, but there the view must be a
      // PlayerView. Here the found view is assigned to a VideoView.
      id = R.id.viewVideo;
      VideoView video = rootView.findViewById(id);
      if (video == null) {
        break missingId;
      }

      id = R.id.viewVideoController;
      ImageView videoController = rootView.findViewById(id);
      if (videoController == null) {
        break missingId;
      }

      return new TrimBinding((LinearLayout) rootView, containerVideo, customTrim, binding_ad,
          binding_trimLayout, binding_toolbar, trimHint, video, videoController);
    }
    // id holds the last ID tried: if every view down to trim_hint is found but viewVideo is not,
    // the message names viewVideo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
