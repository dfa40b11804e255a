/*
 * Holds the state of a video trim screen: a start and end pair, a duration and a list of thumbnail
 * bitmaps, each exposed as read-only LiveData. setTrimRange has to run before trim, because trim
 * reads that range and stops without it. trim sizes the output with AppUtils.scaleToMaxSize, runs
 * VideoTrimTask on the IO dispatcher and reports progress through BaseViewModel.setState.
 * extractFrames decodes and scales the thumbnails on IO, then publishes the finished list.
 */
package com.landeza.gifmaker.ui.trim.viewmodel

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.media.MediaMetadataRetriever
import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.landeza.gifmaker.base.BaseViewModel
import com.landeza.gifmaker.ui.editor.export.DecodeListener
import com.landeza.gifmaker.ui.editor.export.VideoTrimTask
import com.landeza.gifmaker.util2.AppUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TrimViewModel : BaseViewModel() {

    private val _frames = MutableLiveData<List<Bitmap>>()
    val frames: LiveData<List<Bitmap>> get() = _frames
    private val _trimRange = MutableLiveData<Pair<Int, Int>>()
    val trimRange: LiveData<Pair<Int, Int>> get() = _trimRange
    private val _duration = MutableLiveData<Int>()
    val duration: LiveData<Int> get() = _duration

    fun trim(
        uri: Uri,
        widthAspect: Int,
        heightAspect: Int
    ) {
        viewModelScope.launch {
            // With no range set, the coroutine ends before any state is emitted, so observers see
            // nothing happen.
            val trimRange = trimRange.value ?: return@launch
            setState(0)
            // The returned pair becomes the output width and height of the trimmed video.
            val scaled = AppUtils.scaleToMaxSize(widthAspect, heightAspect)
            val listener = object : DecodeListener {
                override fun onProgress(pos: Int, min: Int, max: Int) {
                    // Only the current position is forwarded; min and max are dropped.
                    setState(1, pos)
                }

                override fun onComplete() {
                    setState(2)
                }

                // An error ends with the same state 2 as a completed trim.
                override fun onError() {
                    setState(2)
                }
            }

            // apply sets up the task and also runs it; execute occupies an IO thread until it
            // returns.
            VideoTrimTask(uri, listener).apply {
                setStartTime(trimRange.first)
                setEndTime(trimRange.second)
                setOutputSize(scaled.first, scaled.second)
            }.also { task ->
                withContext(Dispatchers.IO) { task.execute() }
            }
        }
    }

    fun setTrimRange(start: Int, end: Int) {
        // Setting value rather than posting means callers must be on the main thread.
        _trimRange.value = Pair(start, end)
    }

    fun extractFrames(
        context: Context,
        uri: Uri,
        totalFrames: Int,
        duration: Int,
        outWidth: Int,
        outHeight: Int
    ) {
        viewModelScope.launch {
            val frames = performExtractFrames(context, uri, totalFrames, duration, outWidth, outHeight)
        // This runs after withContext returns, back on the main dispatcher of viewModelScope, so a
        // direct value assignment is allowed.
        _frames.value = frames
        }
    }

    private suspend fun performExtractFrames(
        context: Context,
        uri: Uri,
        totalFrames: Int,
        duration: Int,
        outWidth: Int,
        outHeight: Int
    ): List<Bitmap> {
        val frames = mutableListOf<Bitmap>()
        withContext(Dispatchers.IO) {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(context, uri)

                // For duration 5000 ms and i = 3, the time is 3 * 5000 / 10 = 1500 ms, which is
                // 1,500,000 µs. The samples therefore cover 0 to 90% of the duration.
                for (i in 0 until 10) {
                    // Extract 10 evenly spaced frames across the duration
                    val timeUs = (i * duration / 10).toLong() * 1000
                    // A null frame is skipped, so the list can hold fewer than ten bitmaps.
                    retriever.getFrameAtTime(timeUs)?.let { frame ->
                        // Resize bitmap while maintaining aspect ratio
                        val resizedFrame = Bitmap.createBitmap(
                            outWidth,
                            outHeight,
                            frame.config!!
                        )

                        // Calculate scale to maintain aspect ratio
                        val scale = maxOf(
                            outWidth.toFloat() / frame.width,
                            outHeight.toFloat() / frame.height
                        )
                        // The larger scale fills the whole output. For a 1920x1080 frame drawn
                        // into 100x100, the scale is 0.0926, giving 177x100 and offsetX = -38, so
                        // the left and right edges are cropped evenly.
                        val scaledWidth = (frame.width * scale).toInt()
                        val scaledHeight = (frame.height * scale).toInt()

                        // Center the frame in the output
                        val offsetX = (outWidth - scaledWidth) / 2
                        val offsetY = (outHeight - scaledHeight) / 2

                        // Draw with scaling
                        Canvas(resizedFrame).drawBitmap(
                            frame,
                            Rect(0, 0, frame.width, frame.height),
                            Rect(offsetX, offsetY, offsetX + scaledWidth, offsetY + scaledHeight),
                            null
                        )

                        // The full-size source is freed once it has been drawn, and only the
                        // resized copy is kept.
                        frame.recycle()
                        frames.add(resizedFrame)
                    }
                }
            } catch (e: Exception) {
            } finally {
                // The retriever is released even after an exception, and any frames already added
                // are still returned.
                retriever.release()
            }
        }
        return frames
    }

    fun setDuration(duration: Int) {
        _duration.value = duration
    }
}
