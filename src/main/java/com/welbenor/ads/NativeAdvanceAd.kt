package com.welbenor.ads

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.landeza.gifmakes.R

/**
 * Shows one native ad inside adContainerLayout. The root of layoutResId must be a NativeAdView, or
 * the cast in populateAdView throws ClassCastException.
 */
class NativeAdvanceAd(
    activity: FragmentActivity,
    adUnit: String,
    private val layoutResId: Int,
    private val adContainerLayout: FrameLayout
) : BaseAd(activity, adUnit), LifecycleObserver {

    /**
     * Holds only the most recently shown ad, so onDestroy can release it.
     */
    private var nativeAd: NativeAd? = null

    init {
        // Registering here lets onDestroy run automatically when the activity is destroyed.
        this.activity.lifecycle.addObserver(this)
    }

    /**
     * Creates the native ad options with video settings.
     */
    private fun createAdOptions(): NativeAdOptions {
        return NativeAdOptions.Builder()
            .setVideoOptions(
                VideoOptions.Builder()
                    .setStartMuted(true) // Set to false for unmuted video playback
                    .build()
            )
            .build()
    }

    /**
     * Populates the native ad view with ad data by dynamically inflating the layout.
     */
    private fun populateAdView(ad: NativeAd) {
        // The ad shown before is replaced, so it is released here.
        nativeAd?.destroy()
        nativeAd = ad
        val inflater = LayoutInflater.from(activity)
        // attachToRoot is false so the parent only supplies layout params; the view is added
        // explicitly once all assets are bound.
        val adView = inflater.inflate(layoutResId, adContainerLayout, false) as NativeAdView

        // Head line view
        val headlineView = adView.findViewById<TextView>(R.id.ad_headline)?.apply {
            text = ad.headline
        }
        adView.headlineView = headlineView

        // Body view
        val bodyView = adView.findViewById<TextView>(R.id.ad_body)?.apply {
            text = ad.body
        }
        adView.bodyView = bodyView

        // Call to Action view
        val callToActionView = adView.findViewById<Button>(R.id.ad_call_to_action)?.apply {
            text = ad.callToAction
        }
        adView.callToActionView = callToActionView

        // Icon view
        val iconView = adView.findViewById<ImageView>(R.id.ad_app_icon)?.apply {
            ad.icon?.let {
                setImageDrawable(it.drawable)
            }
            // Hide the icon slot when the ad has no icon, so no empty space is left.
            if (ad.icon == null) {
                visibility = View.GONE
            }
        }
        adView.iconView = iconView

        // Media view
        val mediaView = adView.findViewById<com.google.android.gms.ads.nativead.MediaView>(R.id.ad_media)?.apply {
            ad.mediaContent?.let {
                setMediaContent(it)
            }
        }
        adView.mediaView = mediaView

        // Price view
        val priceView = adView.findViewById<TextView>(R.id.ad_price)?.apply {
            text = ad.price
        }
        adView.priceView = priceView

        // Star rating view
        val starRatingView = adView.findViewById<android.widget.RatingBar>(R.id.ad_stars)?.apply {
            ad.starRating?.let {
                rating = it.toFloat()
            }
        }
        adView.starRatingView = starRatingView

        // Advertiser view
        val advertiserView = adView.findViewById<TextView>(R.id.ad_advertiser)?.apply {
            text = ad.advertiser
        }
        adView.advertiserView = advertiserView

        // Rating bar layout view
        val ratingBarView = adView.findViewById<View>(R.id.rating_bar_layout)
        // The rating row and the advertiser line take turns. The rating row shows only when both
        // rating and price exist; otherwise the advertiser line shows.
        if (ad.starRating != null && ad.price != null) {
            ratingBarView?.visibility = View.VISIBLE
            adView.advertiserView?.visibility = View.GONE
        } else {
            ratingBarView?.visibility = View.GONE
            adView.advertiserView?.visibility = View.VISIBLE
        }

        // Assign ad to the NativeAdView
        adView.nativeAd = ad

        // Add the inflated NativeAdView to the ad container
        adContainerLayout.removeAllViews()
        // Because removeAllViews runs first, the container holds exactly one ad view, even after
        // repeated loads.
        adContainerLayout.addView(adView)
    }

    /**
     * Builds the native ad loader and loads an ad unless ads are disabled.
     *
     * @param listener Listener for ad loading events, may be null.
     */
    override fun showAd(listener: BaseAd.AdEventListener?) {
        // When ads are disabled, no loader is built and the listener hears that no ad loaded.
        if (AdsManager.isAdDisabled()) {
            listener?.onAdFailedToLoad()
            return
        }
        // Set up the AdLoader with the ad unit ID and options
        AdLoader.Builder(activity, adUnit).apply {
            withNativeAdOptions(createAdOptions())
            withAdListener(AdLoadListener(listener))
            forNativeAd { ad ->
                populateAdView(ad)
            }
        }.build().loadAd(AdRequestFactory.createAdRequest(activity))
    }

    /**
     * Lifecycle method to handle activity destruction and clean up resources.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Unregister first so the activity's lifecycle no longer holds a reference to this object.
        activity.lifecycle.removeObserver(this)
        nativeAd?.destroy()
    }
}
