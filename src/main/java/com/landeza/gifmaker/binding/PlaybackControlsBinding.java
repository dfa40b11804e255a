/*
 * Finds the repeat button, play button, seek bar and the played and remaining time texts of a
 * playback control strip, together with its root layout. Only bind is offered, so the caller
 * supplies a view tree that already exists. bind checks five ids in order and throws on the first
 * absent one.
 */
package com.landeza.gifmaker.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.landeza.gifmakes.R;

public final class PlaybackControlsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView repeatButton;

  /**
   * Found under the id gifBtnPlay.
   */
  @NonNull
  public final AppCompatImageView playButton;

  /**
   * A plain android.widget.SeekBar rather than the AppCompat subclass.
   */
  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final AppCompatTextView playedTimeText;

  @NonNull
  public final AppCompatTextView remainTimeText;

  /**
   * Same object as rootView; bind casts the single root view once for each field.
   */
  @NonNull
  public final LinearLayout container;

  private PlaybackControlsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView repeatButton, @NonNull AppCompatImageView playButton,
      @NonNull SeekBar seekBar, @NonNull AppCompatTextView playedTimeText,
      @NonNull AppCompatTextView remainTimeText, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.repeatButton = repeatButton;
    this.playButton = playButton;
    this.seekBar = seekBar;
    this.playedTimeText = playedTimeText;
    this.remainTimeText = remainTimeText;
    this.container = container;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaybackControlsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block and is reported below.
    int id;
    // Lookup order is btnRepeat, gifBtnPlay, gifSeekbar, tvPlayedTime, tvRemainTime. If gifSeekbar
    // and tvRemainTime were both absent, the exception would name gifSeekbar.
    missingId: {
      id = R.id.btnRepeat;
      AppCompatImageView repeatButton = rootView.findViewById(id);
      if (repeatButton == null) {
        break missingId;
      }

      id = R.id.gifBtnPlay;
      AppCompatImageView playButton = rootView.findViewById(id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.gifSeekbar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tvPlayedTime;
      AppCompatTextView playedTimeText = rootView.findViewById(id);
      if (playedTimeText == null) {
        break missingId;
      }

      id = R.id.tvRemainTime;
      AppCompatTextView remainTimeText = rootView.findViewById(id);
      if (remainTimeText == null) {
        break missingId;
      }

      // This cast comes after the lookups, so a root that is not a LinearLayout throws a
      // ClassCastException only when all five children exist.
      LinearLayout container = (LinearLayout) rootView;

      return new PlaybackControlsBinding((LinearLayout) rootView, repeatButton, playButton,
          seekBar, playedTimeText, remainTimeText, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
