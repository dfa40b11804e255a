/*
 * Lists the languages from LanguageProvider and, when one is tapped, stores it through
 * LocaleHelper and relaunches the app's launch activity. createContentView inflates the binding
 * that observe later reads, so it must run first. observe then wires the adapter, the click
 * listener and the back button before filling the list.
 */
package com.landeza.gifmaker.ui.languages

import android.content.Intent
import android.view.View
import com.landeza.gifmaker.base.RecoverableDeleteActivity
import com.landeza.gifmaker.ui.adapter.BindingViewHolder
import com.landeza.gifmaker.ui.adapter.ItemEventListener
import com.landeza.gifmaker.ui.adapter.SimpleAdapter
import com.landeza.gifmaker.binding.ActivityLanguagesBinding
import com.landeza.gifmaker.model.language.LanguageItem
import com.landeza.gifmaker.model.language.LanguageProvider
import com.landeza.gifmaker.util2.LocaleHelper

class LanguagesScreen : RecoverableDeleteActivity() {
    private lateinit var binding: ActivityLanguagesBinding
    private lateinit var languageAdapter: SimpleAdapter<LanguageItem>

    /**
     * Reads the tapped row from the adapter by position, so the adapter must already hold the list
     * loaded in observe. The locale is updated before the restart so that the relaunched task
     * starts with it.
     */
    private val itemClickListener = object : ItemEventListener {
        override fun onItemAction(position: Int, view: View, holder: BindingViewHolder) {
            val item = languageAdapter.getItemAt(position)
            LocaleHelper.updateLocale(this@LanguagesScreen, item.locale)
            restartApplication()
        }
    }

    private fun restartApplication() {
        // getLaunchIntentForPackage can return null. In that case the locale is still stored, but
        // nothing restarts.
        val intent = baseContext.packageManager
            .getLaunchIntentForPackage(baseContext.packageName)
        if (intent != null) {
            // The launch activity has finished itself, so the whole task is cleared and started
            // again; every screen is then created in the new language.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        }
    }

    override fun createContentView(): View {
        binding = ActivityLanguagesBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun observe() {
        languageAdapter = SimpleAdapter()
        languageAdapter.setListener(itemClickListener)
        binding.rvLang.adapter = languageAdapter

        binding.toolbar.backButton.setOnClickListener { onBackPressed() }

        languageAdapter.replaceItems(LanguageProvider.instance.loadLanguages())
    }
}
