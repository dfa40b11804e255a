/*
 * Opens a GIF from a Uri and runs decode and compress jobs for the GIF view screen. It publishes
 * the drawable and the Uri through LiveData and reports job results through setState from
 * BaseViewModel. loadGif has to run first, because compressGif and decodeGif read the stored Uri
 * and do nothing while it is null. The decode types are 0 for edit, 1 for images and 2 for video.
 * Each type is passed both to GifDecodeTask.execute and back through setState, so observers can
 * tell the results apart.
 */
package com.landeza.gifmaker.ui.gifview.viewmodel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.landeza.gifmaker.base.BaseViewModel
import com.landeza.gifmaker.gifcodec.port.GifSicle
import com.landeza.gifmaker.ui.editor.export.DecodeListener
import com.landeza.gifmaker.ui.editor.export.GifDecodeTask
import com.landeza.gifmaker.ui.editor.frames.UriOutputTarget
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.droidsonroids.gif.GifDrawable

/**
 * Holds the URI, the decoded drawable and a compress quality for the GIF view screen.
 */
class GIFViewViewModel : BaseViewModel() {
    /**
     * Holds null when the Uri could not be opened as a GIF.
     */
    private val gifData = MutableLiveData<GifDrawable?>()
    private val uriData = MutableLiveData<Uri>()
    private val qualityData = MutableLiveData<Int>()

    val gifLiveData: LiveData<GifDrawable?>
        get() = gifData

    val uriLiveData: LiveData<Uri>
        get() = uriData

    val qualityLiveData: LiveData<Int>
        get() = qualityData

    /**
     * Types 0, 1 and 2 from editGif, convertToImages and convertToVideo select what onComplete
     * reports.
     */
    fun convertToImages() {
        decodeGif(1)
    }

    fun convertToVideo() {
        decodeGif(2)
    }

    fun loadGif(context: Context, uri: Uri) {
        viewModelScope.launch {
            // The Uri is published before the drawable loads, so file details can show while
            // decoding runs on IO.
            uriData.value = uri
            val gif = loadGifData(context, uri)
            gifData.value = gif
        }
    }

    fun setCompressQuality(quality: Int) {
        qualityData.value = quality
    }

    fun compressGif(context: Context, quality: Int) {
        viewModelScope.launch {
            // Reads the Uri set by loadGif; if there is none, nothing runs and no state is
            // reported.
            uriLiveData.value?.let {
                val gif = withContext(Dispatchers.IO) {
                    GifSicle.compressGIF(UriOutputTarget(it), quality)
                }
                // Reports state 2 with type 4, which keeps the compress result apart from the
                // decode types 0 to 2.
                setState(2, 4, gif)
            }
        }
    }

    fun editGif() {
        decodeGif(0)
    }

    // reports state 0 when decoding starts, 1 with the progress and 2 with the result
    private fun decodeGif(decodeType: Int) {
        viewModelScope.launch {
            uriData.value?.let {
                // Declared before the listener so onComplete can read the task's results
                // through it.
                var decodeTask: GifDecodeTask? = null
                setState(0)
                decodeTask = GifDecodeTask(
                    it,
                    object : DecodeListener {
                        override fun onComplete() {
                            // Type 1 yields decodedGif (the images' Uris) and 2 compressedGif (the
                            // video's output); 0 and any other type report null.
                            val gif: Any? = when (decodeType) {
                                1 -> decodeTask?.decodedGif

                                2 -> decodeTask?.compressedGif

                                else -> null
                            }
                            setState(2, decodeType, gif)
                        }

                        override fun onProgress(ratio: Int, targetW: Int, targetH: Int) {
                            // Only the ratio is forwarded; the target width and height are
                            // dropped.
                            setState(1, ratio)
                        }
                    }
                ).apply { execute(decodeType) }
                // finish() runs on the IO dispatcher, away from the main thread where this
                // coroutine started the task.
                withContext(Dispatchers.IO) { decodeTask.finish() }
            }
        }
    }

    private suspend fun loadGifData(context: Context, uri: Uri): GifDrawable? {
        return withContext(Dispatchers.IO) {
            // Any exception while opening gives null, and the info sheet then leaves resolution
            // and frames unset.
            try {
                GifDrawable(context.contentResolver, uri)
            } catch (e: Exception) {
                null
            }
        }
    }
}
