/*
 * Binds the fragment_text_format layout: three ColorPickerSeekBar pickers, an edit button, a
 * RecyclerView of fonts, a TabLayout and two LinearLayout sections. inflate builds the tree and
 * passes its root to bind. bind checks eight IDs one after another and throws on the first one
 * that finds nothing, so a returned binding never holds a null field. Each lookup searches the
 * whole tree under the root, so a field such as colorPicker is found whether it sits directly
 * under the root or inside a nested section.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmaker.customize.views.ColorPickerSeekBar;
import com.landeza.gifmakes.R;
import com.google.android.material.tabs.TabLayout;

public final class TextFormatBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ColorPickerSeekBar colorPicker;

  @NonNull
  public final LinearLayout colorPickerLayout;

  @NonNull
  public final ColorPickerSeekBar darkPicker;

  @NonNull
  public final AppCompatImageView editButton;

  @NonNull
  public final RecyclerView fontList;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final LinearLayout textFontLayout;

  @NonNull
  public final ColorPickerSeekBar transparentPicker;

  private TextFormatBinding(@NonNull LinearLayout rootView,
      @NonNull ColorPickerSeekBar colorPicker, @NonNull LinearLayout colorPickerLayout,
      @NonNull ColorPickerSeekBar darkPicker, @NonNull AppCompatImageView editButton,
      @NonNull RecyclerView fontList, @NonNull TabLayout tabs,
      @NonNull LinearLayout textFontLayout, @NonNull ColorPickerSeekBar transparentPicker) {
    this.rootView = rootView;
    this.colorPicker = colorPicker;
    this.colorPickerLayout = colorPickerLayout;
    this.darkPicker = darkPicker;
    this.editButton = editButton;
    this.fontList = fontList;
    this.tabs = tabs;
    this.textFontLayout = textFontLayout;
    this.transparentPicker = transparentPicker;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching means the returned view is the new root that bind casts. parent,
    // if given, still shapes its layout params, and it must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_text_format, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextFormatBinding bind(@NonNull View rootView) {
    int id;
    // IDs are checked in the order colorPicker, colorPickerLayout, darkPicker, editButton,
    // rvTextFont, tabs, textFontLayout, transparentPicker. A layout missing both darkPicker and
    // tabs reports only darkPicker, because the first failed check breaks out.
    missingId: {
      id = R.id.colorPicker;
      ColorPickerSeekBar colorPicker = rootView.findViewById(id);
      if (colorPicker == null) {
        break missingId;
      }

      id = R.id.colorPickerLayout;
      LinearLayout colorPickerLayout = rootView.findViewById(id);
      if (colorPickerLayout == null) {
        break missingId;
      }

      id = R.id.darkPicker;
      ColorPickerSeekBar darkPicker = rootView.findViewById(id);
      if (darkPicker == null) {
        break missingId;
      }

      id = R.id.editButton;
      AppCompatImageView editButton = rootView.findViewById(id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.rvTextFont;
      RecyclerView fontList = rootView.findViewById(id);
      if (fontList == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.textFontLayout;
      LinearLayout textFontLayout = rootView.findViewById(id);
      if (textFontLayout == null) {
        break missingId;
      }

      id = R.id.transparentPicker;
      ColorPickerSeekBar transparentPicker = rootView.findViewById(id);
      if (transparentPicker == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point, so the root cast is the only remaining step that
      // can throw.
      return new TextFormatBinding((LinearLayout) rootView, colorPicker, colorPickerLayout,
          darkPicker, editButton, fontList, tabs, textFontLayout, transparentPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
