/*
 * Wraps a LinearLayout whose single required child is an AppCompat SearchView, giving callers a
 * typed reference to it; bind throws if the SearchView is absent.
 */
package com.landeza.gifmaker.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;

import com.landeza.gifmakes.R;

public final class SearchBarBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SearchView searchView;

  private SearchBarBinding(@NonNull LinearLayout rootView, @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.searchView = searchView;
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break here always reports searchGif in the exception message.
    missingId: {
      id = R.id.searchGif;
      SearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      return new SearchBarBinding((LinearLayout) rootView, searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
