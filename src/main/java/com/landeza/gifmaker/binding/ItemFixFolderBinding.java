/*
 * Holds the two views of a folder list item: a radio button and a name label under a LinearLayout
 * root. inflate inflates R.layout.item_fix_folder and hands the result to bind. bind finds the
 * views by the IDs txtFolderCheckBox and txtFolderName, not by the field names.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.landeza.gifmakes.R;

public final class ItemFixFolderBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found under R.id.txtFolderCheckBox, and it is a radio button even though the field name says
     * check box.
     */
    @NonNull
    public final AppCompatRadioButton folderCheckBox;

    @NonNull
    public final AppCompatTextView folderName;

    private ItemFixFolderBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatRadioButton folderCheckBox,
            @NonNull AppCompatTextView folderName) {
        this.rootView = rootView;
        this.folderCheckBox = folderCheckBox;
        this.folderName = folderName;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFixFolderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.item_fix_folder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFixFolderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Looked up first, so when both views are missing the message names txtFolderCheckBox.
            id = R.id.txtFolderCheckBox;
            AppCompatRadioButton txtFolderCheckBox = rootView.findViewById(id);
            if (txtFolderCheckBox == null) {
                break missingId;
            }

            id = R.id.txtFolderName;
            AppCompatTextView txtFolderName = rootView.findViewById(id);
            if (txtFolderName == null) {
                break missingId;
            }

            // The local names differ from the fields. The constructor maps txtFolderCheckBox to
            // folderCheckBox and txtFolderName to folderName by position, so the argument order
            // matters.
            return new ItemFixFolderBinding((LinearLayout) rootView, txtFolderCheckBox,
                    txtFolderName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
