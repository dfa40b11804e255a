/*
 * Saves a bitmap as a new PNG file off the main thread and publishes the written OutputTarget, or
 * null when saving fails, through a LiveData that observers read via getResult. saveBitmap
 * recycles the bitmap once the save has finished, so a caller must not reuse it after handing it
 * over.
 */
package com.landeza.gifmaker.ui.meme.viewmodel

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.landeza.gifmaker.base.BaseViewModel
import com.landeza.gifmaker.ui.editor.frames.OutputTarget
import com.landeza.gifmaker.util2.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MemeViewModel : BaseViewModel() {

    private val result = MutableLiveData<OutputTarget?>()

    /**
     * The output target is created on the calling coroutine's dispatcher and only the stream work
     * moves to IO. A null target or stream fails its !! check and lands in the catch, giving null.
     */
    private suspend fun doSaveBitmap(bitmap: Bitmap): OutputTarget? {
        var outputTarget: OutputTarget? = AppUtils.createOutputFile("png")
        withContext(Dispatchers.IO) {
            try {
                val os = outputTarget!!.openOutputStream()
                val encoded = bitmap.compress(Bitmap.CompressFormat.PNG, 90, os!!)
                os.flush()
                os.close()
                // an image that did not encode is a failed save too
                if (!encoded) outputTarget = null
            } catch (ex: Exception) {
                ex.printStackTrace()
                // a failed save is reported as a null result
                outputTarget = null
            }
        }

        return outputTarget
    }

    fun getResult(): LiveData<OutputTarget?> {
        return result
    }

    fun saveBitmap(bmp: Bitmap) {
        viewModelScope.launch {
            result.postValue(doSaveBitmap(bmp))
            // Recycling comes after doSaveBitmap has returned, so the pixels are freed only once
            // encoding is done.
            bmp.recycle()
        }
    }
}
