/*
 * Wraps the fragment_album layout. inflate builds it, optionally adds it to a parent, and passes
 * the root to bind. bind requires a RecyclerView with id rvAlbum and a LinearLayout root. Only the
 * three-argument inflate exists, so callers always pass a parent argument; it may be null when
 * attachToParent is false.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmakes.R;

public final class FragmentAlbumBinding {
  private final LinearLayout rootView;

  public final RecyclerView rvAlbum;

  private FragmentAlbumBinding(LinearLayout rootView, RecyclerView rvAlbum) {
    this.rootView = rootView;
    this.rvAlbum = rvAlbum;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentAlbumBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAlbumBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.rvAlbum;
      RecyclerView rvAlbum = rootView.findViewById(id);
      if (rvAlbum == null) {
        break missingId;
      }

      return new FragmentAlbumBinding((LinearLayout) rootView, rvAlbum);
    }
    // Reached only through the break, with id still set to R.id.rvAlbum, so the exception message
    // carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
