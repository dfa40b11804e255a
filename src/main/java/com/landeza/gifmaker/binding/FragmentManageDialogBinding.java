/*
 * Binds the fragment_manage_dialog layout. bind first finds the expandLayout view and wraps it in
 * an ExpandInfoBinding, then finds the rvManage list. It passes both, with the LinearLayout root,
 * to the constructor.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmakes.R;

public final class FragmentManageDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding for the expand view, not the view itself.
   */
  @NonNull
  public final ExpandInfoBinding expandLayout;

  @NonNull
  public final RecyclerView rvManage;

  private FragmentManageDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandInfoBinding expandLayout, @NonNull RecyclerView rvManage) {
    this.rootView = rootView;
    this.expandLayout = expandLayout;
    this.rvManage = rvManage;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call. The next check does the attaching, so the returned view
    // is the root, not the parent.
    View root = inflater.inflate(R.layout.fragment_manage_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManageDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.expandLayout;
      View expandLayout = rootView.findViewById(id);
      if (expandLayout == null) {
        break missingId;
      }
      // Created before rvManage is looked up, so this nested bind runs even when bind ends up
      // throwing for a missing list.
      ExpandInfoBinding binding_expandLayout = ExpandInfoBinding.bind(expandLayout);

      id = R.id.rvManage;
      RecyclerView rvManage = rootView.findViewById(id);
      if (rvManage == null) {
        break missingId;
      }

      return new FragmentManageDialogBinding((LinearLayout) rootView, binding_expandLayout,
          rvManage);
    }
    // The message ends with the resource name of whichever id failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
