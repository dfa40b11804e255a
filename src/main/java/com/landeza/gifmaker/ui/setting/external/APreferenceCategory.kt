/*
 * Category header whose title is coloured with the accent colour each time its row is bound. The
 * init block creates a typeface from the asset named by AppUtils.getFontCategoryName. setStyleMode
 * stores a code that onBindViewHolder maps to one of three style methods, all of which set the
 * same title colour.
 */
package com.landeza.gifmaker.ui.setting.external

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceViewHolder
import com.landeza.gifmakes.R
import com.landeza.gifmaker.util2.AppUtils

class APreferenceCategory : PreferenceCategory, SingletonHolder {
  private var styleMode = 0
  private var typeface: Typeface? = null

  /**
   * Runs after the super constructor has set context; createFromAsset throws if the category font
   * asset is missing, so construction fails.
   */
  init {
    loadTypeface()
  }

  private fun loadTypeface() {
    typeface = Typeface.createFromAsset(context.assets, AppUtils.getFontCategoryName())
  }

  private fun applyDefaultStyle(view: View) {
    // The cast throws if the bound row has no title TextView.
    val textTitle = view.findViewById<View>(android.R.id.title) as TextView
    textTitle.setTextColor(context.resources.getColor(R.color.colorAccent))
  }

  private fun applyAccentStyle(view: View) {
    val textTitle = view.findViewById<View>(android.R.id.title) as TextView
    textTitle.setTextColor(context.resources.getColor(R.color.colorAccent))
  }

  private fun applyEmphasisStyle(view: View) {
    val textTitle = view.findViewById<View>(android.R.id.title) as TextView
    textTitle.setTextColor(context.resources.getColor(R.color.colorAccent))
  }

  override fun onBindViewHolder(holder: PreferenceViewHolder) {
    super.onBindViewHolder(holder)
    // A code outside 0, 10 and 20 skips recolouring, leaving the superclass title colour.
    when (styleMode) {
      0 -> applyDefaultStyle(holder.itemView)
      10 -> applyAccentStyle(holder.itemView)
      20 -> applyEmphasisStyle(holder.itemView)
    }
  }

  /**
   * Takes effect at the next bind; it does not itself rebind the row.
   */
  fun setStyleMode(styleMode: Int) {
    this.styleMode = styleMode
  }



  constructor(context: Context?) : super(context)

  constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

  constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

  constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

  companion object
}
