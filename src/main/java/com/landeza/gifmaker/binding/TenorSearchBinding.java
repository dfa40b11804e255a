/*
 * Binds the activity_tenor_search layout, which nests three included sections (ad, search bar and
 * toolbar) next to a ProgressFrameLayout and a RecyclerView for content. Each included section is
 * passed to its own binding class. inflate builds the tree and delegates to bind. bind finds each
 * child in order and either returns a fully populated binding or throws naming the first ID it
 * could not find.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmaker.customize.views.ProgressFrameLayout;
import com.landeza.gifmakes.R;

public final class TenorSearchBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdLayoutBinding ad;

  @NonNull
  public final ProgressFrameLayout progressFrame;

  @NonNull
  public final RecyclerView content;

  /**
   * Built from the view found by R.id.searchLayout; SearchBarBinding.bind in turn requires a
   * SearchView with ID searchGif inside it.
   */
  @NonNull
  public final SearchBarBinding searchBar;

  @NonNull
  public final ToolbarSearchBinding toolbar;

  private TenorSearchBinding(@NonNull LinearLayout rootView, @NonNull AdLayoutBinding ad,
      @NonNull ProgressFrameLayout progressFrame, @NonNull RecyclerView content,
      @NonNull SearchBarBinding searchBar, @NonNull ToolbarSearchBinding toolbar) {
    this.rootView = rootView;
    this.ad = ad;
    this.progressFrame = progressFrame;
    this.content = content;
    this.searchBar = searchBar;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenorSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenorSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tenor_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TenorSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.adLayout;
      View ad = rootView.findViewById(id);
      if (ad == null) {
        break missingId;
      }
      AdLayoutBinding binding_ad = AdLayoutBinding.bind(ad);

      id = R.id.progressFrameLayout;
      ProgressFrameLayout progressFrame = rootView.findViewById(id);
      if (progressFrame == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      View searchLayout = rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }
      // SearchBarBinding.bind casts the found view to LinearLayout and throws its own
      // NullPointerException if searchGif is missing inside it. Either exception escapes here
      // without passing through the label.
      SearchBarBinding binding_searchLayout = SearchBarBinding.bind(searchLayout);

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarSearchBinding binding_toolbar = ToolbarSearchBinding.bind(toolbar);

      return new TenorSearchBinding((LinearLayout) rootView, binding_ad, progressFrame, content,
          binding_searchLayout, binding_toolbar);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
