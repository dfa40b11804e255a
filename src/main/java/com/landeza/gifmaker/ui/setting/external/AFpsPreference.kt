/*
 * Preference row with up and down buttons that step the default frame rate stored in
 * PrefsManager.INSTANCE. The constructors put the slide_pref layout in the row's widget area.
 * onBindViewHolder looks up the buttons and value label there, registers this object as their
 * click listener and shows the stored value. Each click reads the stored rate, moves it by one,
 * writes it back and updates the label, keeping it between 5 and 30.
 */
package com.landeza.gifmaker.ui.setting.external

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.preference.PreferenceViewHolder
import com.landeza.gifmaker.preferences.PrefsManager
import com.landeza.gifmakes.R

class AFpsPreference : APreferences, View.OnClickListener {

  /**
   * Cached views of the last bound row; they are null until the first bind, and the non-null
   * assertions in bindControls and onClick depend on that bind having happened.
   */
  private var upButton: View? = null
  private var downButton: View? = null
  private var fpsValueView: TextView? = null

  constructor(context: Context) : super(context) {
    widgetLayoutResource = R.layout.layout_slide_pref
    setupView(context)
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    widgetLayoutResource = R.layout.layout_slide_pref
    setupView(context)
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    widgetLayoutResource = R.layout.layout_slide_pref
    setupView(context)
  }

  private fun bindControls() {
    // The label is filled from the stored preference, not from any earlier label text.
    val currentFps = PrefsManager.INSTANCE.defaultFps
    upButton!!.setOnClickListener(this)
    downButton!!.setOnClickListener(this)
    fpsValueView!!.text = "" + currentFps
  }

  private fun setupView(context: Context?) {
  }

  override fun onBindViewHolder(holder: PreferenceViewHolder) {
    super.onBindViewHolder(holder)
    // Views are looked up and listeners attached whenever the bound row is not the cached one, as
    // on the first bind or after the list recycles the row; binds of the same row reuse them.
    if (fpsValueView !== holder.findViewById(R.id.tvFpsValue)) {
      upButton = holder.findViewById(R.id.btnUp)
      downButton = holder.findViewById(R.id.btnDown)
      fpsValueView = holder.findViewById(R.id.tvFpsValue) as TextView
      bindControls()
    }

    // Tints the icon white on every bind, not only when the views are first looked up; the cast
    // throws if the row has no icon view.
    val images = holder.findViewById(android.R.id.icon) as ImageView
    images.setColorFilter(context.resources.getColor(R.color.white))
  }

  override fun onClick(v: View) {
    if (v == upButton) {
      val currentFps = PrefsManager.INSTANCE.defaultFps + 1
      // Out-of-range results are dropped without writing: at 30 a tap on up gives 31 and returns,
      // and at 5 a tap on down gives 4 and returns.
      if (currentFps < 5 || currentFps > 30) return
      PrefsManager.INSTANCE.defaultFps = currentFps
      fpsValueView!!.text = "" + currentFps
    } else if (v == downButton) {
      val currentFps = PrefsManager.INSTANCE.defaultFps - 1
      if (currentFps < 5 || currentFps > 30) return
      PrefsManager.INSTANCE.defaultFps = currentFps
      fpsValueView!!.text = "" + currentFps
    }
  }

  companion object

}
