/*
 * Binds the shopping screen layout to a toolbar binding and five ShoppingView fields. bind
 * resolves the toolbar first, then the views viewBigSale, viewFirstSale, viewGifToImage,
 * viewPremium and viewRemoveAds, stopping at the first absent one. After the toolbar, a second
 * variable i2 tracks the ID under test, and each failing branch copies it into i, so the single
 * throw at the end names the right resource. getRoot returns the LinearLayout the layout was
 * inflated from.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.landeza.gifmaker.customize.views.ShoppingView;
import com.landeza.gifmakes.R;

public final class ActivityShoppingBinding {
    public final ShoppingView bigSaleView;
    public final ShoppingView firstSaleView;
    public final ShoppingView gifToImageView;
    public final ShoppingView premiumView;
    private final LinearLayout rootView;
    public final ShoppingView removeAdsView;
    /**
     * Wraps the toolbar subtree through ToolbarBinding2.bind.
     */
    public final ToolbarBinding2 toolbarBinding;

    private ActivityShoppingBinding(LinearLayout rootView, ToolbarBinding2 toolbarBinding, ShoppingView bigSaleView, ShoppingView firstSaleView, ShoppingView gifToImageView, ShoppingView premiumView, ShoppingView removeAdsView) {
        this.rootView = rootView;
        this.toolbarBinding = toolbarBinding;
        this.bigSaleView = bigSaleView;
        this.firstSaleView = firstSaleView;
        this.gifToImageView = gifToImageView;
        this.premiumView = premiumView;
        this.removeAdsView = removeAdsView;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityShoppingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout params to the inflater; attaching happens afterwards through
     * addView, which needs a non-null parent when attachToParent is true.
     */
    public static ActivityShoppingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_shopping, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityShoppingBinding bind(View rootView) {
        // If the toolbar lookup fails, i keeps this value because none of the branches that copy
        // i2 run.
        int i = R.id.toolbar;
        View findViewById = rootView.findViewById(R.id.toolbar);
        if (findViewById != null) {
            ToolbarBinding2 bind = ToolbarBinding2.bind(findViewById);
            // From here on i2 names the current lookup, and i changes only on a failure path.
            int i2 = R.id.viewBigSale;
            ShoppingView shoppingView = (ShoppingView) rootView.findViewById(R.id.viewBigSale);
            if (shoppingView != null) {
                i2 = R.id.viewFirstSale;
                ShoppingView shoppingView2 = (ShoppingView) rootView.findViewById(R.id.viewFirstSale);
                if (shoppingView2 != null) {
                    i2 = R.id.viewGifToImage;
                    ShoppingView shoppingView3 = (ShoppingView) rootView.findViewById(R.id.viewGifToImage);
                    if (shoppingView3 != null) {
                        i2 = R.id.viewPremium;
                        ShoppingView shoppingView4 = (ShoppingView) rootView.findViewById(R.id.viewPremium);
                        if (shoppingView4 != null) {
                            i2 = R.id.viewRemoveAds;
                            ShoppingView shoppingView5 = (ShoppingView) rootView.findViewById(R.id.viewRemoveAds);
                            if (shoppingView5 != null) {
                                // Every lookup succeeded; the root is cast to LinearLayout only
                                // now, so a wrong root type surfaces as ClassCastException rather
                                // than as a missing-ID message.
                                return new ActivityShoppingBinding((LinearLayout) rootView, bind, shoppingView, shoppingView2, shoppingView3, shoppingView4, shoppingView5);
                            }
                            // Reached when viewRemoveAds is absent; the else branches below do the
                            // same copy for viewPremium, viewGifToImage, viewFirstSale and
                            // viewBigSale.
                            i = i2;
                        } else {
                            i = i2;
                        }
                    } else {
                        i = i2;
                    }
                } else {
                    i = i2;
                }
            } else {
                i = i2;
            }
        }
        // E.g. if toolbar, viewBigSale and viewFirstSale are found but viewGifToImage is not, i2
        // was set to R.id.viewGifToImage and copied into i, so the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
