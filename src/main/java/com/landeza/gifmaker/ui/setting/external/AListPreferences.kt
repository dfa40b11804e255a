/*
 * List preference that restyles its row on each bind. It puts an asset typeface on the title and
 * summary, makes the title and icon tint white and the summary light grey. The font is created
 * once in the init block. setStyleMode stores a code that onBindViewHolder maps to one of three
 * style methods, which set the same values. A changed code is read only at the next bind.
 */
package com.landeza.gifmaker.ui.setting.external

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.preference.ListPreference
import androidx.preference.PreferenceViewHolder
import com.landeza.gifmakes.R
import com.landeza.gifmaker.util2.AppUtils

class AListPreferences : ListPreference, SingletonHolder {
  private var styleMode = 0
  private var typeface: Typeface? = null

  /**
   * Runs after the super constructor, so context exists; the font name comes from
   * AppUtils.getFontPreferenceName, and a missing asset makes createFromAsset throw during
   * construction.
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
    // Each cast throws if the bound row lacks the title, summary or icon view, so a custom layout
    // must keep all three ids.
    val images = view.findViewById<View>(android.R.id.icon) as ImageView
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
    // A code other than 0, 10 or 20, such as 5, matches no branch, so the row keeps the superclass
    // styling.
    when (styleMode) {
      0 -> applyDefaultStyle(holder.itemView)
      10 -> applyAccentStyle(holder.itemView)
      20 -> applyEmphasisStyle(holder.itemView)
    }
  }

  /**
   * Stores the code only; it does not rebind the row, so the visible style changes at the next
   * bind.
   */
  fun setStyleMode(styleMode: Int) {
    this.styleMode = styleMode
  }

  constructor(context: Context?) : super(context)

  constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)


}
