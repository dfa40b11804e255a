/*
 * A preference row that restyles the views the library binds, giving the title, summary and icon a
 * custom font loaded from assets and fixed color resources. Each constructor loads the typeface
 * once, so every later bind reuses the same Typeface object. onBindViewHolder lets the superclass
 * fill the row first, then picks a styling method from the layoutStyle value. A value other than
 * 0, 10 or 20 matches no branch and leaves the library's default look.
 */
package com.landeza.gifmaker.ui.setting.external

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.landeza.gifmakes.R
import com.landeza.gifmaker.util2.AppUtils

open class APreferences : Preference, SingletonHolder {
    /**
     * Selects the styling branch in onBindViewHolder; it starts at 0, which picks
     * applyPrimaryStyle.
     */
    private var layoutStyle = 0
    private var typeface: Typeface? = null

    constructor(context: Context) : super(context) {
        loadTypeface()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        loadTypeface()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        loadTypeface()
    }

    private fun loadTypeface() {
        // The font file name comes from AppUtils, and loading it here means binding never reads
        // the asset again.
        typeface = Typeface.createFromAsset(context.assets, AppUtils.getFontPreferenceName())
    }

    private fun applyPrimaryStyle(view: View) {
        // The casts require the row layout to hold a title, a summary and an icon view under the
        // framework ids; if one is absent, findViewById returns null and the cast throws.
        val title = view.findViewById<View>(android.R.id.title) as TextView
        val summary = view.findViewById<View>(android.R.id.summary) as TextView
        val preference = view.findViewById<View>(android.R.id.icon) as ImageView
        // The icon is tinted white with a color filter, whatever drawable the preference supplies.
        preference.setColorFilter(context.resources.getColor(R.color.white))
        title.typeface = typeface
        title.setTextColor(context.resources.getColor(R.color.white))
        summary.typeface = typeface
        summary.setTextColor(context.resources.getColor(R.color.filter_color_grey_light))
    }

    private fun applySecondaryStyle(view: View) {
        val title = view.findViewById<View>(android.R.id.title) as TextView
        val summary = view.findViewById<View>(android.R.id.summary) as TextView
        val preference = view.findViewById<View>(android.R.id.icon) as ImageView
        preference.setColorFilter(context.resources.getColor(R.color.white))
        title.typeface = typeface
        title.setTextColor(context.resources.getColor(R.color.white))
        summary.typeface = typeface
        summary.setTextColor(context.resources.getColor(R.color.filter_color_grey_light))
    }

    private fun applyTertiaryStyle(view: View) {
        val title = view.findViewById<View>(android.R.id.title) as TextView
        val summary = view.findViewById<View>(android.R.id.summary) as TextView
        val preference = view.findViewById<View>(android.R.id.icon) as ImageView
        preference.setColorFilter(context.resources.getColor(R.color.white))
        title.typeface = typeface
        title.setTextColor(context.resources.getColor(R.color.white))
        summary.typeface = typeface
        summary.setTextColor(context.resources.getColor(R.color.filter_color_grey_light))
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        // Must run first: the superclass sets the text and icon, and the style calls below then
        // override their font and colors.
        super.onBindViewHolder(holder)
        when (layoutStyle) {
            0 ->
                applyPrimaryStyle(holder.itemView)
            10 ->
                applySecondaryStyle(holder.itemView)
            20 ->
                applyTertiaryStyle(holder.itemView)
        }
    }


}
