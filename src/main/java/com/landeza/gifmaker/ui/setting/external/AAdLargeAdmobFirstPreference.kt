/*
 * Preference row that reserves an ad slot and fills it when the row is bound. Each constructor
 * swaps in the ad_pref layout. onBindViewHolder then finds the FrameLayout adContainer in that
 * layout and, if the preference's context is a FragmentActivity, builds a NativeAdvanceAd for that
 * container with the large native layout and calls showAd(null).
 */
package com.landeza.gifmaker.ui.setting.external

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.welbenor.ads.NativeAdvanceAd
import com.landeza.gifmakes.R

class AAdLargeAdmobFirstPreference : Preference {
  constructor(context: Context) : super(context) {
    layoutResource = R.layout.layout_ad_pref
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    layoutResource = R.layout.layout_ad_pref
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    layoutResource = R.layout.layout_ad_pref
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
    layoutResource = R.layout.layout_ad_pref
  }

  /**
   * Returns the context only when it is itself a FragmentActivity; any other context, including
   * one that merely wraps an activity, gives null, and then no ad is requested.
   */
  private fun getHostActivity(): FragmentActivity? {
    return when (val ctx = context) {
      is FragmentActivity -> ctx
      else -> null
    }
  }

  override fun onBindViewHolder(holder: PreferenceViewHolder) {
    super.onBindViewHolder(holder)
    // Runs on every bind, so a rebound or recycled row constructs a new NativeAdvanceAd; a layout
    // without adContainer yields null and the ad step is skipped.
    val adContainer = holder.findViewById(R.id.adContainer) as FrameLayout?
    adContainer?.let {
      val activity = getHostActivity()
      activity?.let {
        NativeAdvanceAd(it, "YOUR_ADMOB_NATIVE_AD_UNIT_ID", R.layout.adview_admob_native_large, adContainer)
            .showAd(null)
      }
    }
  }
}
