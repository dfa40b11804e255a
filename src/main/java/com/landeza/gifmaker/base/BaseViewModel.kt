/*
 * Publishes UI state and media deletions as LiveData for screens to observe, running each deletion
 * on the IO dispatcher. On success, delete posts the removed Uri. On Android Q and later, a
 * RecoverableSecurityException instead stores the Uri and posts an IntentSender for the UI to
 * launch. onDeletePermissionGranted then retries the stored Uri, so it only does anything after
 * such a failed delete.
 */
package com.landeza.gifmaker.base

import android.app.RecoverableSecurityException
import android.content.IntentSender
import android.net.Uri
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.landeza.gifmaker.MvpApp
import com.landeza.gifmaker.util2.MediaStoreHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Base ViewModel that publishes UI state and deletes media, asking the user for permission
 * when the system reports a recoverable security error
 */
abstract class BaseViewModel : ViewModel() {

    private val _state = MutableLiveData<ExportState>()
    val state: LiveData<ExportState>
        get() = _state

    private val _intentSender = MutableLiveData<IntentSender>()
    val intentSender: LiveData<IntentSender>
        get() = _intentSender

    private val _uri = MutableLiveData<Uri>()
    val uri: LiveData<Uri>
        get() = _uri

    /**
     * Set only when a delete needs user consent, and read by onDeletePermissionGranted; it stays
     * set after the retry.
     */
    private var pendingUri: Uri? = null

    fun delete(uri: Uri) {
        viewModelScope.launch {
            if (performDeleteImage(uri)) {
                _uri.postValue(uri)
            }
        }
    }

    fun onDeletePermissionGranted() {
        pendingUri?.let { delete(it) }
    }

    fun setState(type: Int, arg1: Any? = null, arg2: Any? = null) {
        viewModelScope.launch(Dispatchers.Main) {
            // postValue hands the value to the main thread, so several quick calls may be merged
            // and only the last state delivered.
            _state.postValue(ExportState(type, arg1, arg2))
        }
    }

    private suspend fun performDeleteImage(uri: Uri): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                MediaStoreHelper.instance.deleteMedia(MvpApp.app, uri)
                return@withContext true
            } catch (securityException: SecurityException) {
                // Only Android Q and later can recover by asking the user for access
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    // Here, or when the cast below fails, the exception leaves the coroutine
                    // launched by delete.
                    throw securityException
                }

                val recoverableSecurityException =
                    securityException as? RecoverableSecurityException
                        ?: throw securityException

                pendingUri = uri
                // postValue is needed because this runs on an IO thread.
                _intentSender.postValue(recoverableSecurityException.userAction.actionIntent.intentSender)
            }
            // Reached only after a recoverable error, so delete posts no Uri.
            return@withContext false
        }
    }

}
