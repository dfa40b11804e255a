/*
 * Connects the Google Play billing client for one activity, loads in-app SKU details into a map,
 * launches purchase flows for known SKUs, and reports purchased items to the listener after
 * acknowledging them. A successful connection calls querySkuDetails, which fills the map, reports
 * it, and then queries owned purchases. New purchases and owned purchases both go through the same
 * acknowledge-then-report steps. Lifecycle events reconnect while isConnected is false, or refresh
 * data while it is true. All coroutines run in the activity's lifecycleScope, so they are
 * cancelled when the activity is destroyed.
 */
package com.welbenor.billing

import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.querySkuDetails

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BillingManager(
    private val skuIdList: List<String>,
    private val activity: FragmentActivity,
    private val billingCallback: BillingListener,
) : PurchasesUpdatedListener,
    LifecycleObserver,
    PurchasesResponseListener {


    /**
     * Built lazily on first use, which is the startConnection call in init. It registers this
     * object as the PurchasesUpdatedListener, so the results of launchBillingFlow arrive in
     * onPurchasesUpdated.
     */
    private val billingClient: BillingClient by lazy {
        BillingClient
            .newBuilder(activity)
            .setListener(this)
            .enablePendingPurchases()
            .build()
    }

    //for store all skuDetails
    private val skuDetailsMap = mutableMapOf<String, SkuDetails>()
    /**
     * Written only by the connection listener. launchPurchase and querySkuDetails refuse to run
     * while it is false, and the lifecycle handlers use it to choose between reconnecting and
     * querying.
     */
    private var isConnected = false

    init {
        startConnection()

        // A newly added observer is brought up to the lifecycle's current state. If the activity
        // is already created and setup has not finished yet, onLifecycleCreated runs at once and
        // calls startConnection a second time.
        activity.lifecycle.addObserver(this)
    }

    private fun startConnection() {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Only an OK result marks the client ready. Any other code leaves isConnected
                // false, so the next ON_CREATE or ON_RESUME tries again.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready.
                    isConnected = true
                    querySkuDetails()
                }
            }

            override fun onBillingServiceDisconnected() {
                // The connection is restarted on the next lifecycle event
                // by calling the startConnection() method.
                isConnected = false
                Toast.makeText(activity,
                    "Can't connect to Google Play Billing service",
                    Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun handlePurchase(purchase: Purchase) {
        activity.lifecycleScope.launch {
            // Pending purchases are ignored here. Only PURCHASED items are acknowledged and
            // reported.
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                if (!purchase.isAcknowledged) {
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                    // The suspend acknowledgePurchase call is awaited on the IO dispatcher, so
                    // onPurchased runs only after the acknowledge request has returned.
                    withContext(Dispatchers.IO) {
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams.build())
                    }
                    billingCallback.onPurchased(purchase)
                } else {
                    billingCallback.onPurchased(purchase)
                }
            }
        }
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?,
    ) {
        // A non-OK code, such as a user cancel, or a null list with OK reaches no handlePurchase
        // call.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK
            && purchases != null
        ) {
            for (purchase in purchases) {
                handlePurchase(purchase)
            }
        } else {
            billingResult.responseCode
        }
    }

    /**
     * Receives the response to queryPurchasesAsync and uses the same acknowledge-then-report steps
     * inline, so already-owned items are reported every time purchases are queried.
     */
    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: MutableList<Purchase>) {
        activity.lifecycleScope.launch {
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                return@launch
            }

            for (purchase in purchases) {
                if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
                    continue
                }

                if (!purchase.isAcknowledged) {
                    val ackPurchase = AcknowledgePurchaseParams
                        .newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                    withContext(Dispatchers.IO) {
                        billingClient.acknowledgePurchase(ackPurchase.build())
                    }
                }

                billingCallback.onPurchased(purchase)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onLifecycleCreated() {
        if (isConnected) {
            querySkuDetails()
        } else {
            startConnection()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onLifecycleDestroy() {
        activity.lifecycle.removeObserver(this)
    }

    /**
     * Each resume re-queries owned purchases while connected, so onPurchased can fire repeatedly
     * for the same purchase.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onLifecycleResume() {
        if (isConnected) {
            queryPurchases()
        } else {
            startConnection()
        }

    }

    fun launchPurchase(skuId: String) {
        if (!isConnected) {
            Toast.makeText(activity, "Can't connect to Billing service!", Toast.LENGTH_SHORT)
                .show()
            return
        }
        // A skuId not yet in the map, because details have not loaded or the store did not return
        // it, does nothing. A launched flow's outcome arrives later in onPurchasesUpdated.
        skuDetailsMap[skuId]?.let { skuDetails ->
            val billingFlowParams = BillingFlowParams
                .newBuilder()
                .setSkuDetails(skuDetails)
                .build()
            billingClient.launchBillingFlow(activity, billingFlowParams).responseCode
        }
    }

    fun querySkuDetails() {
        if (!isConnected) {
            Toast.makeText(activity, "Can't connect to Billing service!", Toast.LENGTH_SHORT)
                .show()
            return
        }
        activity.lifecycleScope.launch {
            val skuDetailsParams = SkuDetailsParams
                .newBuilder()
            skuDetailsParams
                .setSkusList(skuIdList)
                .setType(BillingClient.SkuType.INAPP)
            // Results are merged into the map. An SKU missing from a later response keeps its
            // older details, and a null list still reports the map and queries purchases.
            withContext(Dispatchers.IO) {
                billingClient.querySkuDetails(skuDetailsParams.build())
            }.skuDetailsList?.forEach { skuDetails ->
                skuDetailsMap[skuDetails.sku] = skuDetails
            }
            billingCallback.onSkuDetailsLoaded(skuDetailsMap)
            // Chained after the details load, so on this path the listener sees SKU details before
            // any purchases.
            queryPurchases()
        }
    }

    private fun queryPurchases() {
        // Only the INAPP type is queried. Results arrive in onQueryPurchasesResponse because this
        // object is passed as the listener.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, this)
    }
}
