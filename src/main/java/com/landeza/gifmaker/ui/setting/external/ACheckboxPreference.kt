/*
 * Checkbox preference that draws its title and summary in a font loaded from the app's assets.
 * Each instance creates the typeface once, in its init block. On every bind, one of three style
 * methods is picked by styleMode, and all three set that typeface on both the title and summary
 * views.
 */
package com.landeza.gifmaker.ui.setting.external

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.preference.CheckBoxPreference
import androidx.preference.PreferenceViewHolder
import com.landeza.gifmaker.util2.AppUtils

class ACheckboxPreference : CheckBoxPreference, SingletonHolder {

  private var styleMode: Int = 0
  private var typeface: Typeface? = null

  /**
   * Runs as part of the constructor after the super call, so context is already set;
   * createFromAsset throws if the font named by AppUtils is not in the assets, and construction
   * then fails.
   */
  init {
    loadTypeface()
  }

  private fun loadTypeface() {
    typeface = Typeface.createFromAsset(context.assets, AppUtils.getFontPreferenceName())
  }

  /**
   * Both casts throw if the bound row has no title or summary TextView, rather than skipping the
   * styling.
   */
  private fun applyDefaultStyle(view: View) {
    val textTitle = view.findViewById<View>(android.R.id.title) as TextView
    val textSummary = view.findViewById<View>(android.R.id.summary) as TextView
    textTitle.typeface = typeface
    textSummary.typeface = typeface
  }

  private fun applyAccentStyle(view: View) {
    val textTitle = view.findViewById<View>(android.R.id.title) as TextView
    val textSummary = view.findViewById<View>(android.R.id.summary) as TextView
    textTitle.typeface = typeface
    textSummary.typeface = typeface
  }

  private fun applyEmphasisStyle(view: View) {
    val textTitle = view.findViewById<View>(android.R.id.title) as TextView
    val textSummary = view.findViewById<View>(android.R.id.summary) as TextView
    textTitle.typeface = typeface
    textSummary.typeface = typeface
  }


  override fun onBindViewHolder(holder: PreferenceViewHolder) {
    super.onBindViewHolder(holder)
    // A styleMode other than 0, 10 or 20 applies nothing, leaving the superclass fonts.
    when (styleMode) {
      0 -> applyDefaultStyle(holder.itemView)
      10 -> applyAccentStyle(holder.itemView)
      20 -> applyEmphasisStyle(holder.itemView)
    }
  }

  constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

}
