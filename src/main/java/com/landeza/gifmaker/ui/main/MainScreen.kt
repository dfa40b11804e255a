/*
 * Hosts the home screen. A grid of buttons opens the gallery, recorder, camera and GIF library
 * screens, and a bottom menu is routed by each item's position field to settings, shop, feedback,
 * rating or languages. observe builds the menu, wires the grid, creates the rating dialog and asks
 * for storage permission, so it must run after createContentView and before onPause or onResume
 * touch appRating. Permission and camera results return through launchers registered as fields.
 * The ratingPromptShown flag is shared by the menu and the back button, so the exit rating prompt
 * is offered at most once.
 */
package com.landeza.gifmaker.ui.main

import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.landeza.gifmaker.base.RecoverableDeleteActivity
import com.landeza.gifmaker.ui.adapter.BindingViewHolder
import com.landeza.gifmaker.ui.adapter.ItemEventListener
import com.landeza.gifmaker.ui.adapter.SimpleAdapter
import com.landeza.gifmaker.binding.ActivityMainBinding
import com.landeza.gifmaker.catalog.MainMenuItems
import com.landeza.gifmaker.preferences.PrefsManager
import com.landeza.gifmaker.purchase.SkuPreferences
import com.landeza.gifmaker.rating.RatingDialog
import com.landeza.gifmaker.model.option.OptionItem
import com.landeza.gifmaker.ui.gallery.GalleryScreen
import com.landeza.gifmaker.ui.languages.LanguagesScreen
import com.landeza.gifmaker.ui.recorder.ScreenRecordScreen
import com.landeza.gifmaker.ui.setting.SettingScreen
import com.landeza.gifmaker.ui.shopping.ShoppingScreen
import com.landeza.gifmaker.ui.tenor.TenorScreen
import com.landeza.gifmaker.ui.trim.TrimScreen
import com.landeza.gifmakes.R
import com.landeza.gifmaker.util2.GifConst
import com.landeza.gifmaker.util2.PermissionHelper

class MainScreen : RecoverableDeleteActivity() {
    private lateinit var binding: ActivityMainBinding
    private lateinit var bottomFeatureAdapter: SimpleAdapter<OptionItem>
    /**
     * Set by either rating path. Once it is true, back no longer shows the dialog and leaves
     * normally.
     */
    private var ratingPromptShown = false
    private lateinit var appRating: RatingDialog

    /**
     * A single denied storage permission closes the screen. An empty result map leaves it open.
     */
    private val storagePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            for (entry in result.entries) {
                if (!entry.value) {
                    finish()
                    break
                }
            }
        }

    private val cameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            // The results are read but not acted upon.
            for (entry in result.entries) {
                entry.value
            }
        }

    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            openCapturedVideo(result)
        }

    /**
     * Routes by the item's own position field, not the row index, so reordering the menu list does
     * not change what each entry opens.
     */
    private val bottomFeatureClickListener = object : ItemEventListener {
        override fun onItemAction(position: Int, view: View, holder: BindingViewHolder) {
            val item = bottomFeatureAdapter.getItemAt(position)
            openFeature(item.position)
        }
    }

    private fun requestStoragePermission() {
        // Asks only when hasPermissions reports something missing. Otherwise no request is
        // launched.
        if (!PermissionHelper.instance.hasPermissions(this, PermissionHelper.instance.storagePermissions())) {
            storagePermissionLauncher.launch(PermissionHelper.instance.storagePermissions())
        }
    }

    private fun requestCameraAndRecord() {
        // When permissions are missing, this only requests them and does not start the camera.
        // After a grant, the user has to tap again to record.
        if (!PermissionHelper.instance.hasPermissions(this, PermissionHelper.instance.cameraPermissions())) {
            cameraPermissionLauncher.launch(PermissionHelper.instance.cameraPermissions())
        } else {
            cameraLauncher.launch(Intent(MediaStore.ACTION_VIDEO_CAPTURE))
        }
    }

    private fun openFeature(position: Int) {
        // Positions not listed here fall through and do nothing, and 8 and 14 both open the shop.
        // For example, an item whose position is 18 opens LanguagesScreen.
        when (position) {
            7 -> { startActivity(Intent(this, SettingScreen::class.java)); return }
            8 -> { openShopping(); return }
            9 -> { sendFeedbackEmail(); return }
            10 -> { promptRatingIfNeeded(); return }
            14 -> { openShopping(); return }
            15 -> { openGalleryForCreate(); return }
            18 -> { startActivity(Intent(this, LanguagesScreen::class.java)); return }
        }
    }

    private fun openTenor() {
        startActivity(Intent(this, TenorScreen::class.java))
    }

    private fun openGifGallery() {
        startActivity(Intent(this, GalleryScreen::class.java).apply {
            putExtra("fragment_arg_media_type", GifConst.MEDIA_GIF)
        })
    }

    private fun openImageGallery() {
        startActivity(Intent(this, GalleryScreen::class.java).apply {
            putExtra("fragment_arg_media_type", GifConst.MEDIA_IMAGE_WITHOUT_GIF)
        })
    }

    private fun openGalleryForCreate() {
        startActivity(Intent(this, GalleryScreen::class.java).apply {
            putExtra("fragment_arg_media_type", GifConst.MEDIA_IMAGE_WITHOUT_GIF)
            putExtra("fragment_arg_action", 5)
        })
    }

    private fun openScreenRecorder() {
        startActivity(Intent(this, ScreenRecordScreen::class.java))
        // Finishing here removes this home screen from the back stack, so leaving the recorder
        // does not return to this instance.
        finish()
    }

    private fun openVideoGallery() {
        startActivity(Intent(this, GalleryScreen::class.java).apply {
            putExtra("fragment_arg_media_type", GifConst.MEDIA_VIDEO)
        })
    }

    private fun sendFeedbackEmail() {
        val intent = Intent(Intent.ACTION_SEND)
        // The rfc822 type limits the chooser to apps that handle mail. EXTRA_EMAIL takes an array
        // of recipients.
        intent.type = "message/rfc822"
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_feedback_feedback_subject))
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.app_email)))
        // When no app can take the intent, startActivity throws ActivityNotFoundException and a
        // toast is shown instead.
        try {
            startActivity(Intent.createChooser(intent, "Send feedback"))
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(this, "You haven't any mail client", Toast.LENGTH_SHORT).show()
        }
    }

    private fun promptRatingIfNeeded() {
        // A menu-triggered prompt ignores showRating and keeps the activity open when the dialog
        // closes. It also marks the exit prompt as used.
        if (!appRating.isShown) {
            ratingPromptShown = true
            appRating.setFinishActivityOnClose(false)
            appRating.show()
        }
    }

    private fun openShopping() {
        startActivity(Intent(this, ShoppingScreen::class.java))
    }

    private fun openCapturedVideo(result: ActivityResult?) {
        // A cancelled capture, a missing result intent or a missing video URI all return silently.
        // Only a successful capture with a URI reaches TrimScreen as the intent data.
        if (result == null || result.resultCode != RESULT_OK) return
        val data = result.data ?: return
        val inputUri = data.data ?: return
        val intent = Intent(this, TrimScreen::class.java).apply {
            this.data = inputUri
        }
        startActivity(intent)
    }

    override fun createContentView(): View {
        binding = ActivityMainBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onBackPressed() {
        // On the first back press with showRating on, the dialog is shown and set to finish the
        // activity on close. For example, if the user already rated from the menu,
        // ratingPromptShown is true and back exits at once.
        if (PrefsManager.INSTANCE.showRating && !ratingPromptShown) {
            ratingPromptShown = true
            appRating.setFinishActivityOnClose(true)
            appRating.show()
        } else {
            super.onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        // Hidden on pause and restored through showIfRequested on resume. Both calls need
        // appRating, which observe assigns.
        appRating.hideDialog()
    }

    override fun onResume() {
        super.onResume()
        appRating.showIfRequested()
    }

    override fun observe() {
        super.observe()
        bottomFeatureAdapter = SimpleAdapter()
        bottomFeatureAdapter.setListener(bottomFeatureClickListener)
        binding.rvBottomMenu.adapter = bottomFeatureAdapter

        // When SkuPreferences.isAlwaysUnlocked() is true, the alternate menu list is shown.
        val items = if (SkuPreferences.isAlwaysUnlocked()) MainMenuItems.instance.altHomeItems else MainMenuItems.instance.homeItems
        bottomFeatureAdapter.replaceItems(items)

        binding.mainGrid.videoToGif.setOnClickListener { openVideoGallery() }
        binding.mainGrid.imageToGif.setOnClickListener { openImageGallery() }
        binding.mainGrid.scrToGif.setOnClickListener { openScreenRecorder() }
        binding.mainGrid.boomerang.setOnClickListener { requestCameraAndRecord() }
        binding.mainGrid.gifLibrary.setOnClickListener { openTenor() }
        binding.mainGrid.gifStudio.setOnClickListener { openGifGallery() }

        appRating = RatingDialog(this)
        // Asked on every observe call. A denial closes the screen through
        // storagePermissionLauncher.
        requestStoragePermission()
    }
}
