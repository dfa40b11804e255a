/*
 * Holds typed references to the views of the share screen layout. inflate builds the view tree and
 * hands it to bind. bind looks up each required child by ID in a fixed order: adLayout,
 * mediaContainer, rvShare, toolbar. It wraps the ad and toolbar subtrees in their own binding
 * objects and throws on the first ID it cannot find. The root LinearLayout is kept twice,
 * privately as rootView and publicly as contentLayout.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmakes.R;

public final class ActivityShareBinding {
    public final AdLayoutBinding adLayout;
    public final LinearLayout contentLayout;
    public final FrameLayout mediaContainer;
    private final LinearLayout rootView;
    public final RecyclerView shareList;
    public final ToolbarDeleteBinding toolbarBinding;

    private ActivityShareBinding(LinearLayout rootView, AdLayoutBinding adLayout, FrameLayout mediaContainer, LinearLayout contentLayout, RecyclerView shareList, ToolbarDeleteBinding toolbarBinding) {
        this.rootView = rootView;
        this.adLayout = adLayout;
        this.mediaContainer = mediaContainer;
        this.contentLayout = contentLayout;
        this.shareList = shareList;
        this.toolbarBinding = toolbarBinding;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    public static ActivityShareBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent goes to the inflater only so it can supply layout params; attaching is done
     * separately through addView, so attachToParent true with a null parent fails there.
     */
    public static ActivityShareBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityShareBinding bind(View rootView) {
        // i always holds the ID about to be looked up, so when a lookup returns null the single
        // throw at the end reports that ID.
        int i = R.id.adLayout;
        View findViewById = rootView.findViewById(R.id.adLayout);
        if (findViewById != null) {
            AdLayoutBinding bind = AdLayoutBinding.bind(findViewById);
            i = R.id.mediaContainer;
            FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.mediaContainer);
            if (frameLayout != null) {
                // The root itself becomes contentLayout; a root that is not a LinearLayout throws
                // ClassCastException here, after adLayout and mediaContainer were already found.
                LinearLayout linearLayout = (LinearLayout) rootView;
                i = R.id.rvShare;
                RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.rvShare);
                if (recyclerView != null) {
                    i = R.id.toolbar;
                    View findViewById2 = rootView.findViewById(R.id.toolbar);
                    if (findViewById2 != null) {
                        return new ActivityShareBinding((LinearLayout) rootView, bind, frameLayout, linearLayout, recyclerView, ToolbarDeleteBinding.bind(findViewById2));
                    }
                }
            }
        }
        // Reached from any failed lookup; e.g. if adLayout and mediaContainer exist but rvShare
        // does not, i is R.id.rvShare and the message ends with that resource's name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
