/*
 * A preference row built from a custom layout that shows the title, uses the summary as a price
 * and forwards taps on a purchase button to a PurchaseClickListener. The views are found and
 * filled on the first bind only; later binds reuse that state.
 */
package com.landeza.gifmaker.ui.setting.external

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.landeza.gifmakes.R

class APurchasePreference(
    context: Context,
    attrs: AttributeSet?
) : Preference(context, attrs) {
    private var priceView: TextView? = null
    private var titleView: TextView? = null
    private var purchaseButton: Button? = null
    private var buttonText: String? = null
    private var clickListener: PurchaseClickListener? = null

    init {
        // This layout must contain tvPurchaseItemName, tvPurchaseItemPrice and btnPurchase, which
        // onBindViewHolder looks up by id.
        setLayoutResource(R.layout.layout_purchase_pref)
        initialize(context)
    }

    private fun initialize(context: Context) {
    }

    private fun bindContent() {
        titleView!!.text = title
        // The summary text is what appears as the price.
        priceView!!.text = summary
        // A null or empty buttonText keeps the label defined in the layout.
        if (buttonText != null && buttonText != "") {
            purchaseButton!!.text = buttonText
        }
        purchaseButton!!.setOnClickListener {
            // With no listener set, a tap on the button does nothing.
            if (clickListener != null) {
                clickListener!!.onPurchaseClicked(this)
            }
        }
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // Only the first bind caches the views and calls bindContent; after that the cached views
        // are kept and bindContent is not run again.
        if (priceView == null && titleView == null && purchaseButton == null) {
            titleView = holder.findViewById(R.id.tvPurchaseItemName) as TextView
            priceView = holder.findViewById(R.id.tvPurchaseItemPrice) as TextView
            purchaseButton = holder.findViewById(R.id.btnPurchase) as Button
            bindContent()
        }
    }

    interface PurchaseClickListener {
        fun onPurchaseClicked(preference: APurchasePreference?)
    }
}
