/*
 * A switch preference that, after the library binds the row, gives its title a custom font from
 * assets and colors the title and icon white. The summary view is left as the library styles it.
 * Each constructor loads the typeface once for reuse on every bind. onBindViewHolder chooses the
 * styling method from layoutStyle, and any value other than 0, 10 or 20 changes nothing.
 */
package com.landeza.gifmaker.ui.setting.external

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.preference.PreferenceViewHolder
import androidx.preference.SwitchPreferenceCompat
import com.landeza.gifmakes.R
import com.landeza.gifmaker.util2.AppUtils

class ASwitchPreference : SwitchPreferenceCompat, SingletonHolder {
    /**
     * Read only by onBindViewHolder; its starting value of 0 selects applyPrimaryStyle.
     */
    private var layoutStyle = 0
    private var typeface: Typeface? = null

    /**
     * The nullable Context is passed straight to SwitchPreferenceCompat.
     */
    constructor(context: Context?) : super(context) {
        loadTypeface()
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        loadTypeface()
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        loadTypeface()
    }

    private fun loadTypeface() {
        // The font name comes from AppUtils; loading it once here spares each bind from reading
        // the asset again.
        typeface = Typeface.createFromAsset(context.assets, AppUtils.getFontPreferenceName())
    }

    private fun applyPrimaryStyle(view: View) {
        // The cast requires a title view with the framework id; if it is missing, findViewById
        // returns null and the cast throws.
        val title = view.findViewById<View>(android.R.id.title) as TextView
        // The icon view must exist under android.R.id.icon, or the cast to ImageView fails.
        val preference = view.findViewById<View>(android.R.id.icon) as ImageView
        // The color filter tints whatever icon drawable the preference supplies white.
        preference.setColorFilter(context.resources.getColor(R.color.white))
        title.typeface = typeface
        title.setTextColor(context.resources.getColor(R.color.white))
    }

    private fun applySecondaryStyle(view: View) {
        val title = view.findViewById<View>(android.R.id.title) as TextView
        val preference = view.findViewById<View>(android.R.id.icon) as ImageView
        preference.setColorFilter(context.resources.getColor(R.color.white))
        title.typeface = typeface
        title.setTextColor(context.resources.getColor(R.color.white))
    }

    private fun applyTertiaryStyle(view: View) {
        val title = view.findViewById<View>(android.R.id.title) as TextView
        val preference = view.findViewById<View>(android.R.id.icon) as ImageView
        preference.setColorFilter(context.resources.getColor(R.color.white))
        title.typeface = typeface
        title.setTextColor(context.resources.getColor(R.color.white))
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        // Calling super first matters: the switch library sets the title and icon, and the style
        // methods below then override font and color.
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
