/*
 * Share screens set the media Uri here and can ask for it to be decoded as a GIF. The decoding
 * runs on the IO dispatcher inside viewModelScope, and the result is published from the main
 * thread. If the view model is cleared first, the result is never published.
 */
package com.landeza.gifmaker.ui.share.viewmodel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.landeza.gifmaker.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.droidsonroids.gif.GifDrawable

/**
 * Holds the shared media's Uri for the preview fragments and the GIF decoded for the GIF preview.
 * (BaseViewModel's uri is the deleted one, so the shared one is mediaUri.)
 */
class ShareViewModel : BaseViewModel() {
    private val _mediaUri = MutableLiveData<Uri>()
    private val _gifData = MutableLiveData<GifDrawable?>()
    private val _loading = MutableLiveData<Boolean>()

    val mediaUri: LiveData<Uri>
        get() = _mediaUri

    val gifData: LiveData<GifDrawable?>
        get() = _gifData

    val loading: LiveData<Boolean>
        get() = _loading

    fun setUri(uri: Uri) {
        _mediaUri.value = uri
    }

    /**
     * Publishes the decoded GIF, or null when the Uri can't be opened as one.
     */
    fun loadGIF(context: Context, uri: Uri) {
        viewModelScope.launch {
            // Plain value assignment works because, after withContext returns, the coroutine is
            // back on viewModelScope's main dispatcher.
            _gifData.value = withContext(Dispatchers.IO) {
                try {
                    GifDrawable(context.contentResolver, uri)
                } catch (e: Exception) {
                    null
                }
            }
        }
    }
}
