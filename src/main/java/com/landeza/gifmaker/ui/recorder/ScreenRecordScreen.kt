/*
 * Prepares and starts a screen recording, then closes itself. observe first stores the display's
 * real size and density in ScreenRecorder, then either shows a hint dialog or goes straight to
 * asking the system for screen capture permission. An approved request starts a three-step
 * countdown, after which ScreenRecordService is started with the permission result. isStopped, set
 * from the lifecycle callbacks, keeps a countdown that ends after the user has left from starting
 * the service.
 */
package com.landeza.gifmaker.ui.recorder

import android.app.Activity
import android.app.ActivityManager
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.Window
import android.view.animation.ScaleAnimation
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatCheckBox
import com.landeza.gifmaker.base.RecoverableDeleteActivity
import com.landeza.gifmaker.binding.ActivityCountdownBinding
import com.landeza.gifmaker.preferences.PrefsManager
import com.landeza.gifmaker.countdown.Countdown
import com.landeza.gifmakes.R
import java.util.concurrent.atomic.AtomicBoolean

class ScreenRecordScreen : RecoverableDeleteActivity() {
    private val projectionLauncher: ActivityResultLauncher<Intent>
    private lateinit var binding: ActivityCountdownBinding
    /**
     * Set in onStop so that a countdown finishing after the user left does not start a recording;
     * cleared in onStart when the user comes back.
     */
    private var isStopped = AtomicBoolean(false)

    override fun createContentView(): View? {
        binding = ActivityCountdownBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        isStopped.set(false)
    }

    override fun onStop() {
        super.onStop()
        isStopped.set(true)
    }

    override fun observe() {
        // Without a display the recorder would get no size or density, so the screen closes
        // instead of asking for permission.
        if (!loadScreenMetrics()) {
            finish()
            return
        }
        if (PrefsManager.INSTANCE.showRecorderHint){
            showHintDialog()
        } else{
            beginRecording()
        }
    }

    private fun showHintDialog() {
        val hintDialog = Dialog(this@ScreenRecordScreen)
        hintDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        hintDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        hintDialog.setContentView(R.layout.layout_recorder_hint)
        hintDialog.findViewById<View>(R.id.btnOK)!!.setOnClickListener {
            hintDialog.dismiss()
            beginRecording()
        }
        // The preference is written on every toggle, before OK is pressed: checking stores false,
        // and unchecking restores true.
        hintDialog.findViewById<AppCompatCheckBox>(R.id.notShowAgainCB)!!.setOnCheckedChangeListener { _, isChecked -> PrefsManager.INSTANCE.showRecorderHint = !isChecked }
        // The dialog cannot be cancelled by back or an outside touch, so OK, which always
        // continues to beginRecording, is the only way out.
        hintDialog.setCancelable(false)
        hintDialog.setCanceledOnTouchOutside(false)
        hintDialog.show()
    }

    private fun beginRecording(){
        // check recording service if it's running
        requestProjection()
    }

    private fun requestProjection() {
        // Compares class names with the running services, and Int.MAX_VALUE puts no cap on how
        // many are listed. A second recording is refused and the screen closes.
        if (isServiceRunning(ScreenRecordService::class.java)) {
            Toast.makeText(
                this,
                "Screen already recording",
                Toast.LENGTH_SHORT
            ).show()
            finish()
            return
        }
        val manager = getSystemService(MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        // Opens the system consent screen, whose result comes back through projectionLauncher to
        // handleProjectionResult.
        projectionLauncher.launch(manager.createScreenCaptureIntent())
    }

    private fun loadScreenMetrics(): Boolean {
        val metrics = DisplayMetrics()
        val size = Point()
        // Activity.display exists from API 30, and older versions fall back to the window
        // manager's default display.
        val display = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            display
        } else {
            windowManager.defaultDisplay
        }
        if (display == null) {
            return false
        }

        // The real metrics and size cover the whole display, system bars included, so the recorder
        // gets the physical screen size in pixels.
        display.getRealMetrics(metrics)
        display.getRealSize(size)

        ScreenRecorder.setDensity(metrics.densityDpi)
        ScreenRecorder.setWidth(size.x)
        ScreenRecorder.setHeight(size.y)
        return true
    }

    // check if service is running
    private fun isServiceRunning(serviceClass: Class<*>): Boolean {
        val manager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }

    private fun showCountdown(listener: Countdown.CountdownListener) {
        // Scales the view from full size to nothing around its centre.
        val animation = ScaleAnimation(1f, 0f, 1f, 0f, ScaleAnimation.RELATIVE_TO_SELF,
            0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        val cd = Countdown(binding.tvCountDown, 3)
        cd.setOnFinishListener(listener)
        cd.setAnimation(animation)
        cd.setCount(3)
        cd.start()
    }

    private fun startRecordService(resultCode: Int, data: Intent?) {
        // If onStop ran during the countdown the user has left, so no recording is started.
        if (isStopped.get()) {
            finish()
            return
        }
        val serviceIntent = Intent(this, ScreenRecordService::class.java)
        serviceIntent.action = RecordActions.INSTANCE.startAction
        // The consent data and result code are handed to the service under these keys.
        serviceIntent.putExtra("RECORD_DATA", data)
        serviceIntent.putExtra("RECORD_RESULT_CODE", resultCode)
        startService(serviceIntent)
        finish()
    }

    private fun handleProjectionResult(result: ActivityResult?) {
        // A refused or cancelled consent closes the screen without recording.
        if (result != null && result.resultCode == Activity.RESULT_OK) {
            val data = result.data ?: return
            // The lambda becomes the CountdownListener, so the service starts only when the
            // countdown finishes.
            showCountdown { startRecordService(result.resultCode, data) }
        } else {
            finish()
        }
    }


    /**
     * Registering in the initializer, during construction, meets the Activity Result API rule that
     * launchers be registered before the activity reaches STARTED.
     */
    init {
        projectionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult? ->
            handleProjectionResult(result)
        }
    }
}
