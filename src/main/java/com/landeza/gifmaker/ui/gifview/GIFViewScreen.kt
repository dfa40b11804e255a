/*
 * Shows one GIF received through the intent, either as its data uri or as an EXTRA_STREAM extra,
 * plays it, and offers edit, to-images, to-video and compress actions in a list. The screen hands
 * work to the view model and observes three of its live data: the loaded drawable, a chosen
 * compression quality and an export state. An export state with status 2 or 3 carries a navigation
 * id in its value and a payload in its data, and handleNavigation turns these into the editor,
 * image viewer, share screen or compression preview. Converting to images is allowed only once a
 * purchase of "gif_to_image" has been recorded by the billing callback.
 */
package com.landeza.gifmaker.ui.gifview

import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import com.afollestad.materialdialogs.MaterialDialog
import com.welbenor.ads.BannerAd
import com.welbenor.billing.BillingListener
import com.welbenor.billing.BillingManager
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.landeza.gifmaker.ui.adapter.BindingViewHolder
import com.landeza.gifmaker.ui.adapter.ItemEventListener
import com.landeza.gifmaker.ui.adapter.SimpleAdapter
import com.landeza.gifmaker.base.BaseViewModel
import com.landeza.gifmaker.base.ExportState
import com.landeza.gifmaker.base.RecoverableDeleteActivity
import com.landeza.gifmaker.binding.ActivitySingleGifBinding
import com.landeza.gifmaker.catalog.ActionItemFactory
import com.landeza.gifmaker.action.ItemAction
import com.landeza.gifmaker.progress.ProgressController
import com.landeza.gifmaker.purchase.SkuPreferences
import com.landeza.gifmaker.ui.editor.EditorScreen
import com.landeza.gifmaker.ui.editor.frames.OutputTarget
import com.landeza.gifmaker.ui.editor.frames.UriOutputTarget
import com.landeza.gifmaker.ui.gifview.sheet.GifCompressSheet
import com.landeza.gifmaker.ui.gifview.sheet.GifInfoFragment
import com.landeza.gifmaker.ui.gifview.sheet.GifPreviewSheet
import com.landeza.gifmaker.ui.gifview.viewmodel.GIFViewViewModel
import com.landeza.gifmaker.ui.imageviewer.ImageViewerScreen
import com.landeza.gifmaker.ui.share.ShareScreen
import com.landeza.gifmaker.util2.AppUtils
import com.landeza.gifmakes.R
import pl.droidsonroids.gif.GifDrawable

class GIFViewScreen : RecoverableDeleteActivity(), BillingListener {

    /**
     * Set only when the view model delivers a non-null drawable, so pausing and playing do nothing
     * until the GIF has loaded.
     */
    private var gifDrawable: GifDrawable? = null
    /**
     * Assigned in startCompress and dismissed in the id 4 branch of handleNavigation, so that
     * branch relies on a compression having been started first.
     */
    private lateinit var compressDlg: ProgressDialog

    private val viewModel by viewModels<GIFViewViewModel>()
    private lateinit var actionAdapter: SimpleAdapter<ItemAction>
    private lateinit var billingManager: BillingManager
    private lateinit var binding: ActivitySingleGifBinding
    private lateinit var progressHelper: ProgressController

    override fun provideViewModel(): BaseViewModel = viewModel

    private fun showGifInfo() {
        GifInfoFragment().show(supportFragmentManager, "gifInfoFragment")
    }


    override fun createContentView(): View {
        binding = ActivitySingleGifBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Prefers intent.data and falls back to EXTRA_STREAM, as a share intent sends it. With
     * neither, the activity finishes before anything else is set up, so the later fields stay
     * uninitialized.
     */
    override fun observe() {
        super.observe()
        var uri = intent.data
        if (uri == null && intent.extras != null) {
            uri = intent.extras!!.get(Intent.EXTRA_STREAM) as Uri?
        }
        if (uri == null) {
            finish()
            return
        }

        actionAdapter = SimpleAdapter()
        actionAdapter.listener = actionListener
        binding.run {
            framesList.adapter = actionAdapter
            // These ids must match the cases in handleAction; an id without a case does nothing
            // when tapped.
            actionAdapter.replaceItems(
                ActionItemFactory.instance.createActions(
                    listOf(0, 3, 4, 7)
                )
            )
            toolbarBinding.toolbarBack.setOnClickListener { onBackPressed() }
            toolbarBinding.toolbarInfo.setOnClickListener { showGifInfo() }
            toolbarBinding.toolbarDelete.setOnClickListener {
                confirmDelete(uri)
            }
            toolbarBinding.toolbarShare.setOnClickListener { shareGif() }
            // Tapping the image pauses it and reveals the control overlay; tapping the overlay
            // resumes playback and hides the overlay again.
            binding.gifView.setOnClickListener { pauseGif() }
            binding.gifControl.setOnClickListener { playGif() }

        }
        loadBannerAd()
        // Shared progress dialog for export jobs; handleProgressState shows it, feeds it values
        // and resets it.
        progressHelper = ProgressController(
            this,
            getString(R.string.app_common_label_processing),
            100,
            1
        )
        progressHelper.setOnCancelListener { onProgressCancelled() }
        // The load starts before the observers are attached; LiveData hands its latest value to a
        // new observer, so a result posted early is still shown.
        viewModel.loadGif(this, uri)
        viewModel.qualityLiveData.observe(this) {
            startCompress(it)
        }
        viewModel.gifLiveData.observe(this) {
            showGif(it)
        }
        viewModel.state.observe(this) {
            handleProgressState(it)
        }
        billingManager = BillingManager(arrayListOf("gif_to_image"), this, this)
    }

    /**
     * A null drawable means the GIF could not be decoded, so the user gets a toast and the screen
     * closes.
     */
    private fun showGif(gif: GifDrawable?) {
        if (gif != null) {
            binding.gifView.setImageDrawable(gif)
            this.gifDrawable = gif
        } else {
            Toast.makeText(this, R.string.app_error_image_broken, Toast.LENGTH_LONG).show()
            finish()
        }
    }

    private val actionListener = object : ItemEventListener {
        override fun onItemAction(position: Int, view: View?, item: BindingViewHolder?) {
            // The item is looked up by position, so the adapter must hold only ItemAction items,
            // as filled in observe.
            val action = actionAdapter.getItemAt(position) as ItemAction
            this@GIFViewScreen.handleAction(action)
        }
    }

    private fun handleAction(action: ItemAction) {
        when (action.actionId) {
            0 -> {
                viewModel.editGif()
            }
            3 -> {
                convertGifToImages()
            }
            4 -> {
                viewModel.convertToVideo()
            }
            // The sheet only opens here; compression begins when qualityLiveData emits and
            // startCompress runs.
            7 -> {
                val compressSheet = GifCompressSheet()
                compressSheet.show(supportFragmentManager, "compressFragment")
            }
        }
    }

    override fun onSkuDetailsLoaded(skuMap: Map<String, SkuDetails?>) {
        //sku details ready
    }

    /**
     * Only completed purchases are recorded; pending ones return early. The first sku is stored,
     * so a bought "gif_to_image" unlocks conversion on the user's next tap rather than starting it
     * now.
     */
    override fun onPurchased(purchase: Purchase) {
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
            return
        }
        val sku = purchase.skus[0]
        if (!SkuPreferences.isPurchased(sku)) {
            SkuPreferences.markPurchased(sku)
        }
    }

    private fun onProgressCancelled() {

    }

    private fun pauseGif() {
        gifDrawable?.pause()
        binding.gifControl.visibility = View.VISIBLE
    }

    private fun playGif() {
        gifDrawable?.start()
        binding.gifControl.visibility = View.INVISIBLE
    }

    /**
     * navId comes from the export state's value. For example, status 2 with value 1 and data
     * [uriA, "x", uriB] opens the image viewer with [uriA, uriB], and if no Uri survives the
     * filter, nothing opens.
     */
    private fun handleNavigation(navId: Int, data: Any?) {
        when (navId) {
            0 -> {
                startActivity(Intent(this, EditorScreen::class.java))
            }
            1 -> {
                if (data is List<*>) {
                    val filteredUris = arrayListOf<Uri>()
                    data.forEach { uriObj ->
                        if (uriObj is Uri) {
                            filteredUris.add(uriObj)
                        }
                    }
                    if (filteredUris.size > 0) {
                        val imageViewer = Intent(this, ImageViewerScreen::class.java).apply {
                            putParcelableArrayListExtra("images", filteredUris)
                        }
                        startActivity(imageViewer)
                    }
                }
            }
            2 -> {
                if (data is OutputTarget) {
                    val shareIntent = Intent(this, ShareScreen::class.java).apply {
                        // The share screen receives the exported output, not the original GIF,
                        // together with media type extra 1.
                        this.data = data.uri
                        this.putExtra("SHARE_EXTRA_MEDIA_TYPE", 1)
                    }
                    startActivity(shareIntent)
                } else {
                    Toast.makeText(this, R.string.app_error_image_broken, Toast.LENGTH_SHORT).show()
                }
            }
            4 -> {
                // The compression has ended, whatever its result.
                if (compressDlg.isShowing)
                    compressDlg.dismiss()
                // The preview compares the compressed output with the original from uriLiveData.
                // If that original is null, nothing is shown and no toast appears.
                if (data is OutputTarget) {
                    val originalUri = viewModel.uriLiveData.value
                    if (originalUri != null) {
                        val gifPreviewFragment = GifPreviewSheet().apply {
                            setMedia(data, UriOutputTarget(originalUri))
                        }
                        gifPreviewFragment.show(supportFragmentManager, "GIFCompressPreviewFragment")
                    }


                } else {
                    Toast.makeText(this, R.string.app_error_image_broken, Toast.LENGTH_SHORT).show()
                }
            }
        }


    }

    /**
     * Shares the original GIF through the system chooser. With no uri loaded, the tap does
     * nothing.
     */
    private fun shareGif() {
        val gifUri = viewModel.uriLiveData.value

        if (gifUri != null) {
            try {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "image/gif"
                shareIntent.putExtra(Intent.EXTRA_STREAM, gifUri)
                startActivity(Intent.createChooser(shareIntent, null))
            } catch (ignored: Exception) {

            }
        }
    }

    /**
     * Status 0 shows the dialog and 1 sets it to an Int value, so {1, 40} sets 40. Statuses 2 and
     * 3 both reset it and route the value as a navigation id, so {2, 2, OutputTarget} opens the
     * share screen. Other statuses are ignored.
     */
    private fun handleProgressState(state: ExportState) {
        when (state.status) {
            0 -> {
                progressHelper.show()
            }
            1 -> {
                val value = state.value
                if (value is Int) {
                    progressHelper.setProgressValue(value)
                }
            }
            2, 3 -> {
                progressHelper.reset()
                val value = state.value
                if (value is Int) {
                    handleNavigation(value, state.data)
                }
            }

        }
    }

    private fun startCompress(quality: Int) {
        // The dialog is indeterminate and cannot be cancelled by back or an outside touch, so it
        // stays up until the id 4 result arrives. Each call replaces the previous dialog
        // reference.
        compressDlg = ProgressDialog.show(this, "", AppUtils.getResourceString(R.string.compressing), true)
        compressDlg.setCancelable(false)
        compressDlg.setCanceledOnTouchOutside(false)
        viewModel.compressGif(this, quality)
    }

    private fun convertGifToImages() {
        // Without a stored purchase, the billing flow is launched instead. After buying, the user
        // must tap the action again.
        if (SkuPreferences.isPurchased("gif_to_image")) {
            viewModel.convertToImages()
        } else {
            billingManager.launchPurchase("gif_to_image")
        }
    }

    private fun loadBannerAd() {
        val adLayout = binding.adLayout.adFrame
        BannerAd(this, "YOUR_ADMOB_BANNER_UNIT_ID", adLayout).showAd(null)
    }

    /**
     * The base class handles the deletion first; the screen then closes because the GIF it shows
     * no longer exists.
     */
    override fun onMediaDeleted(uri: Uri) {
        super.onMediaDeleted(uri)
        finish()
    }

    /**
     * The uri resolved in observe reaches deleteUri only through the positive button; cancelling
     * leaves the file untouched.
     */
    private fun confirmDelete(uri: Uri) {
        MaterialDialog.Builder(this)
            .content(R.string.app_editor_delete_msg)
            .positiveText(android.R.string.ok)
            .positiveColorRes(R.color.colorAccent)
            .negativeColorRes(R.color.colorAccent)
            .negativeText(android.R.string.cancel)
            .onPositive { _, _ ->
                deleteUri(uri)
            }
            .show()
    }

}
