/*
 * Edit-text preference that restyles its row on each bind. It sets an asset typeface on the title
 * and summary, white title text, a white icon tint and a light grey summary. The font is loaded
 * once in the init block, after the super constructor has set the context. onBindViewHolder
 * dispatches on styleMode to one of three methods, which apply the same settings.
 */
package com.landeza.gifmaker.ui.setting.external

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.preference.EditTextPreference
import androidx.preference.PreferenceViewHolder
import com.landeza.gifmakes.R
import com.landeza.gifmaker.util2.AppUtils

class AEditTextPreference : EditTextPreference, SingletonHolder {
  private var styleMode: Int = 0
  private var typeface: Typeface? = null

  /**
   * Runs after each constructor's super call, so context is usable; if the font name from AppUtils
   * is missing from assets, createFromAsset throws and the preference cannot be built.
   */
  init {
    loadTypeface()
  }

  private fun loadTypeface() {
    typeface = Typeface.createFromAsset(context.assets, AppUtils.getFontPreferenceName())
  }

  private fun applyDefaultStyle(view: View) {
    val textTitle = view.findViewById<View>(android.R.id.title) as TextView
    val textSummary = view.findViewById<View>(android.R.id.summary) as TextView
    // The casts require title, summary and icon views in the row; a row with no icon view, for
    // example, throws here instead of being skipped.
    val images = view.findViewById<View>(android.R.id.icon) as ImageView
    // Colours are resolved from resources on every bind; the white filter recolours whatever
    // drawable the icon currently shows.
    images.setColorFilter(context.resources.getColor(R.color.white))
    textTitle.typeface = typeface
    textTitle.setTextColor(context.resources.getColor(R.color.white))
    textSummary.typeface = typeface
    textSummary.setTextColor(context.resources.getColor(R.color.filter_color_grey_light))
  }

  private fun applyAccentStyle(view: View) {
    val textTitle = view.findViewById<View>(android.R.id.title) as TextView
    val textSummary = view.findViewById<View>(android.R.id.summary) as TextView
    val images = view.findViewById<View>(android.R.id.icon) as ImageView
    images.setColorFilter(context.resources.getColor(R.color.white))
    textTitle.typeface = typeface
    textTitle.setTextColor(context.resources.getColor(R.color.white))
    textSummary.typeface = typeface
    textSummary.setTextColor(context.resources.getColor(R.color.filter_color_grey_light))
  }

  private fun applyEmphasisStyle(view: View) {
    val textTitle = view.findViewById<View>(android.R.id.title) as TextView
    val textSummary = view.findViewById<View>(android.R.id.summary) as TextView
    val images = view.findViewById<View>(android.R.id.icon) as ImageView
    images.setColorFilter(context.resources.getColor(R.color.white))
    textTitle.typeface = typeface
    textTitle.setTextColor(context.resources.getColor(R.color.white))
    textSummary.typeface = typeface
    textSummary.setTextColor(context.resources.getColor(R.color.filter_color_grey_light))
  }

  override fun onBindViewHolder(holder: PreferenceViewHolder) {
    super.onBindViewHolder(holder)
    // Any styleMode outside 0, 10 and 20 skips restyling, so the row keeps the superclass colours
    // and fonts.
    when (styleMode) {
      0 -> applyDefaultStyle(holder.itemView)
      10 -> applyAccentStyle(holder.itemView)
      20 -> applyEmphasisStyle(holder.itemView)
    }
  }

  constructor(context: Context?) : super(context)

  constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

  constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
