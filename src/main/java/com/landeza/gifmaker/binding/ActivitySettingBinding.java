/*
 * Binds the activity_setting layout, whose LinearLayout root holds a FrameLayout container and a
 * toolbar. bind finds both by id, wraps the toolbar in its own binding and passes them, with the
 * root, to the private constructor.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landeza.gifmakes.R;

public final class ActivitySettingBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by the id setting_container; its contents are not bound here.
   */
  @NonNull
  public final FrameLayout settingContainer;

  @NonNull
  public final ToolbarBinding2 toolbar;

  private ActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout settingContainer, @NonNull ToolbarBinding2 toolbar) {
    this.rootView = rootView;
    this.settingContainer = settingContainer;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before each search so that, after a break, it identifies the view that
      // was not found.
      id = R.id.setting_container;
      FrameLayout settingContainer = rootView.findViewById(id);
      if (settingContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding2 binding_toolbar = ToolbarBinding2.bind(toolbar);

      return new ActivitySettingBinding((LinearLayout) rootView, settingContainer, binding_toolbar);
    }
    // For a missing container, the message is the literal prefix followed by the resource name for
    // setting_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
