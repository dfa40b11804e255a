/*
 * Records the screen into an MP4 file by mirroring a MediaProjection onto a VirtualDisplay whose
 * surface is the input of a MediaRecorder. Callers go through startProjection with the permission
 * result, then prepareRecorder, then startRecording, with optional pause and resume, then
 * stopAndNotify and stopRecording. prepareRecorder must come before startRecording because the
 * virtual display draws into the surface of the prepared recorder. Screen size and density live in
 * the companion, so every instance shares them and they should be set before preparing. When
 * recording stops, the output file is handed back either through a main-thread message that
 * reopens RecordScreen or through RecordResultBus.
 */
package com.landeza.gifmaker.ui.recorder

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.MediaRecorder
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.SparseIntArray
import android.view.Surface
import android.view.WindowManager
import android.widget.Toast

import com.landeza.gifmaker.ui.editor.frames.OutputTarget
import com.landeza.gifmaker.util.Logger
import com.landeza.gifmaker.util2.AppUtils
import com.landeza.gifmaker.util2.SdkVersions
import com.landeza.gifmakes.R

import java.io.IOException

/**
 * A class responsible for handling screen recording.
 */
class ScreenRecorder(private val context: Context) {

    companion object {
        /**
         * Maps a display rotation to an orientation hint for the recorder.
         */
        private val ROTATION_DEGREES = SparseIntArray().apply {
            append(Surface.ROTATION_0, 90)
            append(Surface.ROTATION_90, 0)
            append(Surface.ROTATION_180, 270)
            append(Surface.ROTATION_270, 180)
        }

        /**
         * These are shared by all instances and used for both the encoder size and the virtual
         * display, so the two always match; they stay at 640 by 480 unless the setters are called.
         */
        private var screenDensity = 0
        private var screenWidth = 640
        private var screenHeight = 480

        fun setDensity(density: Int) {
            screenDensity = density
        }

        fun setHeight(height: Int) {
            screenHeight = height
        }

        fun setWidth(width: Int) {
            screenWidth = width
        }
    }

    /**
     * Runs on the main looper so the toast and the activity start happen on the UI thread; any
     * message, whatever its content, shows the toast and opens RecordScreen.
     */
    private val handler: Handler = @SuppressLint("HandlerLeak") object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            Toast.makeText(context, R.string.app_record_stopped_toast, Toast.LENGTH_SHORT).show()
            openRecordScreen()
        }
    }


    private var projection: MediaProjection? = null

    private var virtualDisplay: VirtualDisplay? = null

    private var recorder: MediaRecorder? = null

    private var outputFile: OutputTarget? = null

    private lateinit var projectionCallback: ProjectionCallback

    init {
        createRecorder()
    }

    private fun createVirtualDisplay(): VirtualDisplay? {
        // Without a projection there is nothing to mirror, so the method returns null and no
        // display is made.
        projection = projection ?: return null

        // recorder!!.surface is only usable after prepare(), so this needs prepareRecorder to have
        // succeeded first.
        return projection!!.createVirtualDisplay(
            "VIRTUAL_SCREEN_RECORDER",
            screenWidth, screenHeight,
            screenDensity,
            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
            recorder!!.surface, null, null
        )
    }

    private fun releaseProjection() {
        // The safe call skips evaluating projectionCallback when projection is null, so the
        // lateinit field is never read before startProjection has set it.
        projection?.unregisterCallback(projectionCallback)
        projection?.stop()
        projection = null
    }

    private fun openRecordScreen() {
        val intent = Intent(context, RecordScreen::class.java)
        // outputFile is set by prepareRecorder; if that never ran, the intent carries no data.
        intent.data = outputFile?.uri
        intent.apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
        context.startActivity(intent)
    }

    /**
     * Release the display, the recorder and the projection
     */
    fun stopRecording() {
        virtualDisplay?.release()
        recorder?.release()
        releaseProjection()
        // Nulling the fields after release makes a second call do nothing to them, and a later
        // prepareRecorder builds a fresh recorder.
        virtualDisplay = null
        recorder = null
    }

    /**
     * Create a recorder
     */
    fun createRecorder() {
        // Releases any previous recorder before replacing it so its native resources are not left
        // held.
        recorder?.release()
        recorder = MediaRecorder()
    }

    /**
     * Start the projection
     */
    fun startProjection(resultCode: Int, data: Intent?) {
        val mgr: MediaProjectionManager =
            context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        projectionCallback = ProjectionCallback()

        // data must be non-null, since the !! throws otherwise; the callback is created just
        // before because releaseProjection later unregisters this same instance.
        projection = mgr.getMediaProjection(resultCode, data!!)
        projection?.registerCallback(projectionCallback, null)
    }

    /**
     * Prepare the recorder
     * @return if the recorder is prepared successfully.
     */
    fun prepareRecorder(): Boolean {
        try {
           val manager= context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val rotation = manager.defaultDisplay.rotation
            // SparseIntArray.get returns 0 for a rotation that is not in the table.
            val orientation = ROTATION_DEGREES.get(rotation)

            val file = AppUtils.createOutputFile("mp4")
            outputFile = file

            // Releases and replaces the recorder made in init. MediaRecorder needs the source and
            // format set before the encoder settings, and all of them before prepare(). The bit
            // rate is 2000 * 1000 = 2 Mbit/s.
            recorder?.release()
            recorder = MediaRecorder().apply {
                setVideoSource(MediaRecorder.VideoSource.SURFACE)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setOutputFile(file.fileDescriptor)
                setVideoSize(screenWidth, screenHeight)
                setVideoEncoder(MediaRecorder.VideoEncoder.H264)
                setVideoEncodingBitRate(2000 * 1000)
                setVideoFrameRate(30)
                setOrientationHint(orientation)
                prepare()
            }

            return true

        } catch (e: IOException) {
            e.printStackTrace()
            Logger.logError("Error: ${e.message}")
            return false
        }
    }

    /**
     * Pause the recording
     */
    fun pauseRecording() {
        // MediaRecorder.pause and resume exist only from API 24, so older devices just keep
        // recording; errors such as pausing before start are swallowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                recorder?.pause()
            } catch (ignored: Exception) {
            }

        }
    }

    /**
     * Resume the recording
     */
    fun resumeRecording() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                recorder?.resume()
            } catch (ignored: Exception) {
            }

        }
    }

    /**
     * Start the recording
     */
    fun startRecording() {
        // Assumes startProjection and prepareRecorder have run; with no projection the display is
        // null and stopAndNotify later does nothing.
        virtualDisplay = createVirtualDisplay()
        recorder?.start()
    }

    /**
     * Stop the recording and post the result
     */
    fun stopAndNotify() {
        // A null display means recording never started, so there is nothing to stop or report.
        if (virtualDisplay == null) return

        try {
            // stop() can throw, for example when no data was recorded; the exception is ignored
            // and the result is still reported.
            recorder?.stop()
        } catch (ignored: Exception) {
        }


        // When this check is true an empty message goes to the handler, which toasts and opens
        // RecordScreen; otherwise the output file goes to RecordResultBus.
        if (SdkVersions.INSTANCE.isBelowAndroid12()) {
            handler.obtainMessage().apply {
                sendToTarget()
            }
        } else {
            RecordResultBus.INSTANCE.postResult(outputFile)
        }

    }


    /**
     * Does nothing on stop; it exists so startProjection has an instance to register and
     * releaseProjection one to unregister.
     */
    private inner class ProjectionCallback : MediaProjection.Callback() {
        override fun onStop() {}
    }


}
