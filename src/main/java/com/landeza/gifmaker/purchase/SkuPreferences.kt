/*
 * Keeps purchase flags in preferences, one boolean per product id stored under the prefix plus the
 * id, and works out the premium and ad-free states from them.
 */
package com.landeza.gifmaker.purchase

import com.landeza.gifmaker.preferences.PrefsManager

/**
 * The products the shop sells and which of them the store reported as bought.
 */
object SkuPreferences {
    private const val PREF_PURCHASED = "PREF_PURCHASED_"

    val skus = listOf("sku_premium_big_sale", "sku_premium_first_sale", "premium", "gif_to_image", "remove_ad")

    /**
     * An id that was never marked reads as false.
     */
    fun isPurchased(sku: String) = PrefsManager.INSTANCE.getBoolean(PREF_PURCHASED + sku, false)

    fun markPurchased(sku: String) = PrefsManager.INSTANCE.putBoolean(PREF_PURCHASED + sku, true)

    /** Builds for testers that unlock everything; this build is the store build. */
    fun isUnlockedBuild() = false

    fun isAlwaysUnlocked() = isUnlockedBuild()

    fun isPremiumPurchased() =
        isPurchased("premium") || isPurchased("sku_premium_big_sale") || isPurchased("sku_premium_first_sale")

    /**
     * gif_to_image is listed but counts toward neither premium nor ad-free.
     */
    fun isAdFree() = isPremiumPurchased() || isPurchased("remove_ad")
}
