/*
 * Binds the whole meme screen built from R.layout.meme_activity. It holds direct references to the
 * text-size buttons, delete buttons, top and bottom texts, thumbnail, image frame and saving
 * progress bar. The ad area, meme area and toolbar are held as nested bindings that wrap their
 * child views. Either inflate overload builds the tree and ends in bind. bind walks thirteen ids
 * in a fixed order and binds each nested section as soon as its view is found. One missing id
 * aborts the whole binding, so a returned instance has every field non-null.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.landeza.gifmaker.customize.views.SquareLayout;
import com.landeza.gifmakes.R;

public final class MemeActivityBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding built by AdLayoutBinding.bind from the view with id adLayout, not the view
   * itself.
   */
  @NonNull
  public final AdLayoutBinding adLayout;

  /**
   * A SquareLayout from com.landeza.gifmaker.customize.views.
   */
  @NonNull
  public final SquareLayout bottomTextSizeDown;

  @NonNull
  public final SquareLayout bottomTextSizeUp;

  @NonNull
  public final AppCompatImageView btnDeleteBottomText;

  @NonNull
  public final AppCompatImageView btnDeleteTopText;

  /**
   * Declared as AppCompatTextView, so the lookup of edtBottomText is typed to that class even
   * though the name starts with edt.
   */
  @NonNull
  public final AppCompatTextView edtBottomText;

  @NonNull
  public final AppCompatTextView edtTopText;

  @NonNull
  public final AppCompatImageView thumbnail;

  @NonNull
  public final FrameLayout memeImage;

  @NonNull
  public final MemeLayoutBinding memeLayout;

  @NonNull
  public final ProgressBar savingProgress;

  @NonNull
  public final MainToolbarBinding toolbar;

  @NonNull
  public final SquareLayout topTextSizeDown;

  @NonNull
  public final SquareLayout topTextSizeUp;

  private MemeActivityBinding(@NonNull LinearLayout rootView, @NonNull AdLayoutBinding adLayout,
      @NonNull SquareLayout bottomTextSizeDown, @NonNull SquareLayout bottomTextSizeUp,
      @NonNull AppCompatImageView btnDeleteBottomText,
      @NonNull AppCompatImageView btnDeleteTopText, @NonNull AppCompatTextView edtBottomText,
      @NonNull AppCompatTextView edtTopText, @NonNull AppCompatImageView thumbnail,
      @NonNull FrameLayout memeImage, @NonNull MemeLayoutBinding memeLayout,
      @NonNull ProgressBar savingProgress, @NonNull MainToolbarBinding toolbar,
      @NonNull SquareLayout topTextSizeDown, @NonNull SquareLayout topTextSizeUp) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.bottomTextSizeDown = bottomTextSizeDown;
    this.bottomTextSizeUp = bottomTextSizeUp;
    this.btnDeleteBottomText = btnDeleteBottomText;
    this.btnDeleteTopText = btnDeleteTopText;
    this.edtBottomText = edtBottomText;
    this.edtTopText = edtTopText;
    this.thumbnail = thumbnail;
    this.memeImage = memeImage;
    this.memeLayout = memeLayout;
    this.savingProgress = savingProgress;
    this.toolbar = toolbar;
    this.topTextSizeDown = topTextSizeDown;
    this.topTextSizeUp = topTextSizeUp;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching, which keeps the addView branch below
    // from running with a null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout parameters. Attaching is left to the addView
    // below.
    View root = inflater.inflate(R.layout.meme_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemeActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block and is reported below.
    int id;
    // With both bottomTextSizeUp and savingProgress absent, the block is left at bottomTextSizeUp,
    // so the exception names only that id.
    missingId: {
      id = R.id.adLayout;
      // Looked up as a plain View because only the nested binding needs its type.
      View adLayout = rootView.findViewById(id);
      if (adLayout == null) {
        break missingId;
      }
      // Nested bind runs right away, before the remaining ids here are checked. Any exception it
      // throws leaves this method directly, without the missing-view message built below.
      AdLayoutBinding binding_adLayout = AdLayoutBinding.bind(adLayout);

      id = R.id.bottomTextSizeDown;
      SquareLayout bottomTextSizeDown = rootView.findViewById(id);
      if (bottomTextSizeDown == null) {
        break missingId;
      }

      id = R.id.bottomTextSizeUp;
      SquareLayout bottomTextSizeUp = rootView.findViewById(id);
      if (bottomTextSizeUp == null) {
        break missingId;
      }

      id = R.id.btnDeleteBottomText;
      AppCompatImageView btnDeleteBottomText = rootView.findViewById(id);
      if (btnDeleteBottomText == null) {
        break missingId;
      }

      id = R.id.btnDeleteTopText;
      AppCompatImageView btnDeleteTopText = rootView.findViewById(id);
      if (btnDeleteTopText == null) {
        break missingId;
      }

      id = R.id.edtBottomText;
      AppCompatTextView edtBottomText = rootView.findViewById(id);
      if (edtBottomText == null) {
        break missingId;
      }

      id = R.id.edtTopText;
      AppCompatTextView edtTopText = rootView.findViewById(id);
      if (edtTopText == null) {
        break missingId;
      }

      id = R.id.imgThumb;
      AppCompatImageView thumbnail = rootView.findViewById(id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.memeImage;
      FrameLayout memeImage = rootView.findViewById(id);
      if (memeImage == null) {
        break missingId;
      }

      id = R.id.memeLayout;
      View memeLayout = rootView.findViewById(id);
      if (memeLayout == null) {
        break missingId;
      }
      // As with adLayout, the nested bind runs before savingProgress and the later ids are looked
      // up, and any failure in it propagates unchanged.
      MemeLayoutBinding binding_memeLayout = MemeLayoutBinding.bind(memeLayout);

      id = R.id.savingProgress;
      ProgressBar savingProgress = rootView.findViewById(id);
      if (savingProgress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar view is wrapped by MainToolbarBinding.bind, and the resulting binding is what
      // the toolbar field holds.
      MainToolbarBinding binding_toolbar = MainToolbarBinding.bind(toolbar);

      id = R.id.topTextSizeDown;
      SquareLayout topTextSizeDown = rootView.findViewById(id);
      if (topTextSizeDown == null) {
        break missingId;
      }

      id = R.id.topTextSizeUp;
      SquareLayout topTextSizeUp = rootView.findViewById(id);
      if (topTextSizeUp == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list. The root is cast to
      // LinearLayout only here, after every lookup succeeded.
      return new MemeActivityBinding((LinearLayout) rootView, binding_adLayout, bottomTextSizeDown,
          bottomTextSizeUp, btnDeleteBottomText, btnDeleteTopText, edtBottomText, edtTopText,
          thumbnail, memeImage, binding_memeLayout, savingProgress, binding_toolbar,
          topTextSizeDown, topTextSizeUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
