/*
 * Typed view holder for the gallery screen, combining three nested bindings for included layouts
 * with a pager and two containers. inflate builds the tree detached, and bind resolves each child
 * by id in a fixed order. bind wraps each include in its own binding as soon as that include is
 * found. Any absent child ends binding with a NullPointerException carrying that child's resource
 * name.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.landeza.gifmakes.R;

public final class GalleryActivityBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Nested binding for the included ad layout; its children are reached through this object.
   */
  @NonNull
  public final AdLayoutBinding adLayout;

  @NonNull
  public final FrameLayout containerSelect;

  @NonNull
  public final ExpandBarBinding expandLayout;

  @NonNull
  public final LinearLayout selectLayout;

  @NonNull
  public final ToolbarTextDoneBinding toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  private GalleryActivityBinding(@NonNull LinearLayout root, @NonNull AdLayoutBinding adLayout,
      @NonNull FrameLayout containerSelect, @NonNull ExpandBarBinding expandLayout,
      @NonNull LinearLayout selectLayout, @NonNull ToolbarTextDoneBinding toolbar,
      @NonNull ViewPager2 viewPager) {
    this.root = root;
    this.adLayout = adLayout;
    this.containerSelect = containerSelect;
    this.expandLayout = expandLayout;
    this.selectLayout = selectLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static GalleryActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so addView is skipped and the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryActivityBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.adLayout;
      // Includes are found as plain Views first, and the nested bind is called only after the null
      // check. A missing include therefore reports this id rather than failing inside the nested
      // binding.
      View adLayout = rootView.findViewById(id);
      if (adLayout == null) {
        break missingId;
      }
      AdLayoutBinding binding_adLayout = AdLayoutBinding.bind(adLayout);

      id = R.id.containerSelect;
      FrameLayout containerSelect = rootView.findViewById(id);
      if (containerSelect == null) {
        break missingId;
      }

      id = R.id.expandLayout;
      View expandLayout = rootView.findViewById(id);
      if (expandLayout == null) {
        break missingId;
      }
      ExpandBarBinding binding_expandLayout = ExpandBarBinding.bind(expandLayout);

      id = R.id.selectLayout;
      LinearLayout selectLayout = rootView.findViewById(id);
      if (selectLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarTextDoneBinding binding_toolbar = ToolbarTextDoneBinding.bind(toolbar);

      id = R.id.viewPager;
      // ViewPager2 is the last lookup. If it is absent, the three nested bindings above have
      // already been built and are dropped with the exception.
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout at the top of the layout, or ClassCastException is
      // thrown.
      return new GalleryActivityBinding((LinearLayout) rootView, binding_adLayout, containerSelect,
          binding_expandLayout, selectLayout, binding_toolbar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
