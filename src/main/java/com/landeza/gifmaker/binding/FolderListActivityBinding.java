/*
 * Typed view holder for the folder list screen. The one-argument inflate inflates with no parent,
 * and the three-argument form covers attaching to a container. bind resolves each child in order
 * and wraps the included toolbar in its own binding, so callers reach the toolbar's children
 * through that nested object. The first missing id stops binding with a NullPointerException.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmakes.R;

public final class FolderListActivityBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout btnGoBack;

  @NonNull
  public final LinearLayout btnReset;

  @NonNull
  public final AppCompatTextView emptyFolderText;

  @NonNull
  public final RecyclerView folderRecyclerView;

  /**
   * A nested binding, not a raw view: the included toolbar's children are reached through it.
   */
  @NonNull
  public final ToolbarDoneBinding toolbar;

  @NonNull
  public final AppCompatTextView savePathText;

  private FolderListActivityBinding(@NonNull LinearLayout root, @NonNull LinearLayout btnGoBack,
      @NonNull LinearLayout btnReset, @NonNull AppCompatTextView emptyFolderText,
      @NonNull RecyclerView folderRecyclerView, @NonNull ToolbarDoneBinding toolbar,
      @NonNull AppCompatTextView savePathText) {
    this.root = root;
    this.btnGoBack = btnGoBack;
    this.btnReset = btnReset;
    this.emptyFolderText = emptyFolderText;
    this.folderRecyclerView = folderRecyclerView;
    this.toolbar = toolbar;
    this.savePathText = savePathText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FolderListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent, and false keeps addView
    // from running on that null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_folder_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderListActivityBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.btnGoBack;
      LinearLayout btnGoBack = rootView.findViewById(id);
      if (btnGoBack == null) {
        break missingId;
      }

      id = R.id.btnReset;
      LinearLayout btnReset = rootView.findViewById(id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.emptyFolder;
      AppCompatTextView emptyFolderText = rootView.findViewById(id);
      if (emptyFolderText == null) {
        break missingId;
      }

      id = R.id.rvFolder;
      RecyclerView folderRecyclerView = rootView.findViewById(id);
      if (folderRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The include is found as a plain View and then wrapped. ToolbarDoneBinding.bind runs before
      // txtSavePath is checked, so it executes even when a later lookup would fail.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarDoneBinding binding_toolbar = ToolbarDoneBinding.bind(toolbar);

      id = R.id.txtSavePath;
      AppCompatTextView savePathText = rootView.findViewById(id);
      if (savePathText == null) {
        break missingId;
      }

      // The root cast needs the layout's top element to be a LinearLayout; otherwise
      // ClassCastException is thrown.
      return new FolderListActivityBinding((LinearLayout) rootView, btnGoBack, btnReset,
          emptyFolderText, folderRecyclerView, binding_toolbar, savePathText);
    }
    // The message uses the resource name of whichever id was being looked up at the break. For
    // example, it names rvFolder if the recycler view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
