/*
 * onCreate sets the content view first. If provideViewModel gives a view model, it then launches a
 * consent request for each IntentSender that view model posts and passes each posted Uri to
 * onMediaDeleted. It calls observe last, so subclasses can hook up their views. With the default
 * null view model nothing is wired and deleteUri does nothing.
 */
package com.landeza.gifmaker.base

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.landeza.gifmaker.util2.LocaleHelper

/**
 * Base screen: shows createContentView() in the saved language, then observe(). When its view model
 * needs the user's consent to delete a media item, it asks for it and retries the deletion.
 */
abstract class RecoverableDeleteActivity : AppCompatActivity() {

    /**
     * Registered as a field because launchers must be registered before the activity starts; a
     * cancelled request leaves the deletion undone.
     */
    private val deleteConsent =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            if (it.resultCode == RESULT_OK) provideViewModel()?.onDeletePermissionGranted()
        }

    protected abstract fun createContentView(): View?

    protected open fun provideViewModel(): BaseViewModel? = null

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.applySavedLanguage(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(createContentView())
        provideViewModel()?.let { viewModel ->
            viewModel.intentSender.observe(this) {
                deleteConsent.launch(IntentSenderRequest.Builder(it).build())
            }
            viewModel.uri.observe(this) { onMediaDeleted(it) }
        }
        observe()
    }

    open fun observe() {
    }

    open fun onMediaDeleted(uri: Uri) {
    }

    fun deleteUri(uri: Uri) {
        provideViewModel()?.delete(uri)
    }
}
