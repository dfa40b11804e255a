/*
 * Finds the video view and its control image in a video preview built from
 * R.layout.fragment_video_preview, together with the root frame. inflate builds the tree and hands
 * it to bind. bind returns an instance only when both children exist.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.landeza.gifmakes.R;

public final class VideoPreviewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same FrameLayout object as rootView.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatImageView videoControl;

  @NonNull
  public final VideoView viewVideo;

  private VideoPreviewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull AppCompatImageView videoControl, @NonNull VideoView viewVideo) {
    this.rootView = rootView;
    this.container = container;
    this.videoControl = videoControl;
    this.viewVideo = viewVideo;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout parameters without attaching. The addView below does the attaching
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPreviewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block and is reported below.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a FrameLayout throws a ClassCastException
      // even when both children are present.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.videoControl;
      AppCompatImageView videoControl = rootView.findViewById(id);
      if (videoControl == null) {
        break missingId;
      }

      id = R.id.viewVideo;
      // An android.widget.VideoView. If videoControl and viewVideo were both absent, only
      // videoControl would be reported, because it is checked first.
      VideoView viewVideo = rootView.findViewById(id);
      if (viewVideo == null) {
        break missingId;
      }

      return new VideoPreviewBinding((FrameLayout) rootView, container, videoControl, viewVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
