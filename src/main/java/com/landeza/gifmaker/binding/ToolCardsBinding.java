/*
 * Holds six CardView references found under a GridLayout root. bind is the only factory: it looks
 * the cards up in a fixed order and, if any is missing, throws naming the first missing ID instead
 * of returning a partial binding. No inflate method exists here, so callers must pass a view that
 * is already inflated.
 */
package com.landeza.gifmaker.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.gridlayout.widget.GridLayout;

import com.landeza.gifmakes.R;

public final class ToolCardsBinding {
  @NonNull
  private final GridLayout rootView;

  @NonNull
  public final CardView boomerang;

  @NonNull
  public final CardView gifLibrary;

  @NonNull
  public final CardView gifStudio;

  @NonNull
  public final CardView imageToGif;

  @NonNull
  public final CardView scrToGif;

  @NonNull
  public final CardView videoToGif;

  private ToolCardsBinding(@NonNull GridLayout rootView, @NonNull CardView boomerang,
      @NonNull CardView gifLibrary, @NonNull CardView gifStudio, @NonNull CardView imageToGif,
      @NonNull CardView scrToGif, @NonNull CardView videoToGif) {
    this.rootView = rootView;
    this.boomerang = boomerang;
    this.gifLibrary = gifLibrary;
    this.gifStudio = gifStudio;
    this.imageToGif = imageToGif;
    this.scrToGif = scrToGif;
    this.videoToGif = videoToGif;
  }

  @NonNull
  public static ToolCardsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field boomerang is filled from the view with ID boomearang, so the layout must use
      // that exact ID.
      id = R.id.boomearang;
      CardView boomerang = rootView.findViewById(id);
      if (boomerang == null) {
        break missingId;
      }

      id = R.id.gif_library;
      CardView gifLibrary = rootView.findViewById(id);
      if (gifLibrary == null) {
        break missingId;
      }

      id = R.id.gif_studio;
      CardView gifStudio = rootView.findViewById(id);
      if (gifStudio == null) {
        break missingId;
      }

      id = R.id.image_to_gif;
      CardView imageToGif = rootView.findViewById(id);
      if (imageToGif == null) {
        break missingId;
      }

      id = R.id.scr_to_gif;
      CardView scrToGif = rootView.findViewById(id);
      if (scrToGif == null) {
        break missingId;
      }

      id = R.id.video_to_gif;
      CardView videoToGif = rootView.findViewById(id);
      if (videoToGif == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the GridLayout cast still fails if
      // the root is of another type.
      return new ToolCardsBinding((GridLayout) rootView, boomerang, gifLibrary, gifStudio,
          imageToGif, scrToGif, videoToGif);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
