/*
 * Binds one item of the effect list layout. Its FrameLayout root holds a thumbnail image, a name
 * label, and a selection overlay made of a frame, a background view and an icon. inflate inflates
 * R.layout.item_fix_effect, then bind resolves the five child IDs in order. The root is recorded
 * twice, as the private rootView returned by getRoot and as the public rootLayout, and both refer
 * to the same object.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landeza.gifmakes.R;

public final class ItemFixEffectBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Comes from casting the root rather than from a lookup, so it can never be reported as
     * missing.
     */
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final ImageView filterThumbImage;

    @NonNull
    public final TextView filterThumbName;

    @NonNull
    public final FrameLayout filterThumbSelected;

    /**
     * Declared as a plain View, so a view of any type under filter_thumb_selected_bg satisfies the
     * lookup.
     */
    @NonNull
    public final View filterThumbSelectedBg;

    @NonNull
    public final ImageView filterThumbSelectedIcon;

    private ItemFixEffectBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rootLayout,
            @NonNull ImageView filterThumbImage, @NonNull TextView filterThumbName,
            @NonNull FrameLayout filterThumbSelected, @NonNull View filterThumbSelectedBg,
            @NonNull ImageView filterThumbSelectedIcon) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.filterThumbImage = filterThumbImage;
        this.filterThumbName = filterThumbName;
        this.filterThumbSelected = filterThumbSelected;
        this.filterThumbSelectedBg = filterThumbSelectedBg;
        this.filterThumbSelectedIcon = filterThumbSelectedIcon;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFixEffectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached; a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.item_fix_effect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFixEffectBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast happens before any lookup, so a root that is not a FrameLayout throws
            // ClassCastException rather than the missing-view exception.
            FrameLayout rootLayout = (FrameLayout) rootView;

            // From here on, id tracks the current lookup. If filter_thumb_selected is absent, the
            // error names it and the two views after it are never searched.
            id = R.id.filter_thumb_image;
            ImageView filterThumbImage = rootView.findViewById(id);
            if (filterThumbImage == null) {
                break missingId;
            }

            id = R.id.filter_thumb_name;
            TextView filterThumbName = rootView.findViewById(id);
            if (filterThumbName == null) {
                break missingId;
            }

            id = R.id.filter_thumb_selected;
            FrameLayout filterThumbSelected = rootView.findViewById(id);
            if (filterThumbSelected == null) {
                break missingId;
            }

            id = R.id.filter_thumb_selected_bg;
            View filterThumbSelectedBg = rootView.findViewById(id);
            if (filterThumbSelectedBg == null) {
                break missingId;
            }

            id = R.id.filter_thumb_selected_icon;
            ImageView filterThumbSelectedIcon = rootView.findViewById(id);
            if (filterThumbSelectedIcon == null) {
                break missingId;
            }

            return new ItemFixEffectBinding((FrameLayout) rootView, rootLayout, filterThumbImage,
                    filterThumbName, filterThumbSelected, filterThumbSelectedBg,
                    filterThumbSelectedIcon);
        }
        // Reachable only through a break, and every break follows a failed lookup with id already
        // set.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
