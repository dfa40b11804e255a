/*
 * Shows five purchasable items, each bound to a ShoppingView, and drives their purchase through a
 * BillingManager. observe builds the items, binds them into the views map keyed by item name, and
 * only then creates the BillingManager with this screen as listener. When SKU details arrive, each
 * matching item's source is set to the store price and every view is rebound. A click launches the
 * purchase for the item's name as SKU, and a completed purchase is recorded in SkuPreferences
 * before that view's button is refreshed.
 */
package com.landeza.gifmaker.ui.shopping;

import android.view.View;

import com.welbenor.billing.BillingListener;
import com.welbenor.billing.BillingManager;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.landeza.gifmaker.base.RecoverableDeleteActivity;
import com.landeza.gifmaker.binding.ActivityShoppingBinding;
import com.landeza.gifmaker.customize.views.ShoppingView;
import com.landeza.gifmaker.purchase.SkuPreferences;
import com.landeza.gifmaker.model.EditorItem;
import com.landeza.gifmakes.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ShoppingScreen extends RecoverableDeleteActivity implements ShoppingView.ShoppingClickListener, BillingListener {
    private ActivityShoppingBinding binding;
    /**
     * Keyed by item name, which is also the SKU; filled by bindItem and read by the price,
     * purchase and click paths.
     */
    private final HashMap<String, ShoppingView> shoppingViews = new HashMap<>();
    /**
     * Stays null until observe runs; onShoppingClick throws if a click arrives before then.
     */
    private BillingManager billingManager;

    /**
     * Redraws every view from its current item and attaches this screen as click listener; runs
     * once after the first binding and again after prices arrive.
     */
    private final void bindShoppingViews() {
        for (ShoppingView view : this.shoppingViews.values()) {
            view.bindItem();
            view.setOnShoppingClickListener(this);
        }

    }

    /**
     * item.source holds the button label; an already purchased item keeps the source it was
     * created with.
     */
    private final void bindItem(EditorItem item, ShoppingView view) {
        // Until the store reports a price, an item not bought yet offers a plain buy button.
        if (!SkuPreferences.INSTANCE.isPurchased(item.name)) {
            item.source = this.getString(R.string.lay_buy);
        }
        view.setItemShopping(item);
        // A second item with the same name would replace the earlier view here.
        this.shoppingViews.put(item.name, view);
    }

    @Override
    public void onSkuDetailsLoaded(Map<String, ? extends SkuDetails> skuMap) {
        Intrinsics.checkNotNullParameter(skuMap, "skuMap");
        // Entries are applied one by one, and views are redrawn only once, after the loop.
        Iterator iterator = skuMap.entrySet().iterator();

        while(iterator.hasNext()) {
            Entry entry = (Entry)iterator.next();
            String sku = (String)entry.getKey();
            String price = ((SkuDetails)entry.getValue()).getPrice();
            Intrinsics.checkNotNullExpressionValue(price, "entry.value.price");
            // SKUs the store reports that no view shows are skipped.
            if (this.shoppingViews.containsKey(sku)) {
                ShoppingView view = (ShoppingView)this.shoppingViews.get(sku);
                Intrinsics.checkNotNull(view);
                EditorItem itemShopping = view.getItemShopping();
                if (itemShopping != null) {
                    // This also overwrites the buy label of purchased items, e.g. a "premium"
                    // entry priced "$2.99" turns that item's source into "$2.99".
                    itemShopping.source = price;
                }
            }
        }

        this.bindShoppingViews();
    }

    @Override
    public void onPurchased(Purchase purchase) {
        Intrinsics.checkNotNullParameter(purchase, "purchase");
        // Pending or other states are ignored, so nothing is recorded until the purchase
        // completes.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }

        // Only the first SKU of the purchase is looked at.
        String purchaseSku = (String)purchase.getSkus().get(0);
        SkuPreferences prefs = SkuPreferences.INSTANCE;
        String sku = purchaseSku;
        Intrinsics.checkNotNullExpressionValue(purchaseSku, "sku");
        // markPurchased runs only when the SKU is not already recorded.
        if (!prefs.isPurchased(sku)) {
            prefs.markPurchased(sku);
        }

        ShoppingView shoppingView = (ShoppingView)this.shoppingViews.get(purchaseSku);
        if (shoppingView != null) {
            // Clearing source drops the price label before updateButtonText redraws the button
            // from the item.
            shoppingView.getItemShopping().source = null;
            shoppingView.updateButtonText();
        }

    }

    @Override
    protected View createContentView() {
        this.binding = ActivityShoppingBinding.inflate(this.getLayoutInflater());
        return this.binding.getRoot();
    }

    @Override
    public void observe() {
        this.binding.toolbarBinding.backButton.setOnClickListener(it -> this.onBackPressed());
        EditorItem bigSale = EditorItem.create("sku_premium_big_sale", this.getString(R.string.purchase_title_big_sale), this.getString(R.string.premium_summary_big_sale), R.drawable.ic_big_sale);
        EditorItem firstSale = EditorItem.create("sku_premium_first_sale", this.getString(R.string.purchase_title_first_sale), this.getString(R.string.premium_summary_first_sale), R.drawable.ic_first_sale);
        EditorItem premium = EditorItem.create("premium", this.getString(R.string.premium_title), this.getString(R.string.premium_summary), R.drawable.ic_purchase_premium);
        EditorItem gifToImage = EditorItem.create("gif_to_image", this.getString(R.string.purchase_title_gif_to_image), this.getString(R.string.purchase_summary_gif_to_image), R.drawable.ic_premium_gif_to_images);
        EditorItem removeAds = EditorItem.create("remove_ad", this.getString(R.string.purchase_title_no_ads), this.getString(R.string.purchase_summary_no_ads), R.drawable.ic_premium_remove_ad);
        this.bindItem(bigSale, this.binding.bigSaleView);
        this.bindItem(firstSale, this.binding.firstSaleView);
        this.bindItem(premium, this.binding.premiumView);
        this.bindItem(gifToImage, this.binding.gifToImageView);
        this.bindItem(removeAds, this.binding.removeAdsView);
        this.bindShoppingViews();
        // Billing starts after the map is filled, so onSkuDetailsLoaded finds every view it must
        // price.
        ArrayList skuList = CollectionsKt.toCollection(SkuPreferences.INSTANCE.getSkus(), new ArrayList<>());
        this.billingManager = new BillingManager(skuList, this, this);
    }

    @Override
    public void onShoppingClick(ShoppingView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        EditorItem itemShopping = view.getItemShopping();
        if (itemShopping != null) {
            BillingManager manager = this.billingManager;
            if (manager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBillingManager");
            }

            String sku = itemShopping.name;
            Intrinsics.checkNotNullExpressionValue(sku, "itemShopping.sku");
            manager.launchPurchase(sku);
        }

    }

}
