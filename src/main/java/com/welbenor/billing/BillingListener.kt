/*
 * Callback pair for billing results. The SKU map's values are nullable, so a queried SKU may map
 * to no details.
 */
package com.welbenor.billing

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails

/**
 * What BillingManager reports: the store's details of the queried SKUs, and each purchase it has processed.
 */
interface BillingListener {
    fun onSkuDetailsLoaded(skuMap: Map<String, SkuDetails?>)

    fun onPurchased(purchase: Purchase)
}
