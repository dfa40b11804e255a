/*
 * Binds the item_fix_sticker layout into six typed fields under a LinearLayout root: a MultiSlider
 * range slider, a delete button, start and end frame labels, a thumbnail and a text preview. bind
 * checks the ids in field order and returns a binding only when all six are present. The first
 * absent one is reported in a NullPointerException.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landeza.gifmakes.R;

import io.apptik.widget.MultiSlider;

public final class ItemFixStickerBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under range_slider; a view of another class with that id makes the assignment in bind
   * throw ClassCastException.
   */
  @NonNull
  public final MultiSlider rangeSlider;

  @NonNull
  public final ImageView stickerDeleteBtn;

  @NonNull
  public final TextView stickerFrameEnd;

  @NonNull
  public final TextView stickerFrameStart;

  @NonNull
  public final ImageView stickerThumb;

  @NonNull
  public final TextView textPreview;

  private ItemFixStickerBinding(@NonNull LinearLayout rootView, @NonNull MultiSlider rangeSlider,
      @NonNull ImageView stickerDeleteBtn, @NonNull TextView stickerFrameEnd,
      @NonNull TextView stickerFrameStart, @NonNull ImageView stickerThumb,
      @NonNull TextView textPreview) {
    this.rootView = rootView;
    this.rangeSlider = rangeSlider;
    this.stickerDeleteBtn = stickerDeleteBtn;
    this.stickerFrameEnd = stickerFrameEnd;
    this.stickerFrameStart = stickerFrameStart;
    this.stickerThumb = stickerThumb;
    this.textPreview = textPreview;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFixStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout params. The view is added to it by hand when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_fix_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFixStickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.range_slider;
      MultiSlider rangeSlider = rootView.findViewById(id);
      if (rangeSlider == null) {
        break missingId;
      }

      id = R.id.sticker_delete_btn;
      ImageView stickerDeleteBtn = rootView.findViewById(id);
      if (stickerDeleteBtn == null) {
        break missingId;
      }

      // Looked up before sticker_frame_start, so if both are missing the error names
      // sticker_frame_end.
      id = R.id.sticker_frame_end;
      TextView stickerFrameEnd = rootView.findViewById(id);
      if (stickerFrameEnd == null) {
        break missingId;
      }

      id = R.id.sticker_frame_start;
      TextView stickerFrameStart = rootView.findViewById(id);
      if (stickerFrameStart == null) {
        break missingId;
      }

      id = R.id.sticker_thumb;
      ImageView stickerThumb = rootView.findViewById(id);
      if (stickerThumb == null) {
        break missingId;
      }

      id = R.id.text_preview;
      TextView textPreview = rootView.findViewById(id);
      if (textPreview == null) {
        break missingId;
      }

      // Constructor arguments follow the lookup order, and the root cast needs a LinearLayout.
      return new ItemFixStickerBinding((LinearLayout) rootView, rangeSlider, stickerDeleteBtn,
          stickerFrameEnd, stickerFrameStart, stickerThumb, textPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix plus the resource name of the first absent id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
