/*
 * A screen that previews a shared media item and lists share targets for it. observe reads a uri
 * from the intent data or EXTRA_STREAM and a media type extra, and closes the screen if either is
 * missing. Otherwise it builds the rating dialog, toolbar handlers, share list, preview fragment,
 * ads and LiveData observers, in that order. A tap on a share target or on delete first requests
 * an interstitial, and the action runs once the ad is skipped, fails to load or is closed.
 * mAppRating is lateinit and is assigned only in observe, so onBackPressed, onPause and onResume
 * depend on observe having reached that step.
 */
package com.landeza.gifmaker.ui.share

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import com.afollestad.materialdialogs.MaterialDialog
import com.welbenor.ads.BaseAd
import com.welbenor.ads.FullAd
import com.welbenor.ads.NativeAdvanceAd
import com.landeza.gifmaker.binding.ActivityShareBinding
import com.landeza.gifmaker.base.BaseViewModel
import com.landeza.gifmaker.base.RecoverableDeleteActivity
import com.landeza.gifmaker.ui.adapter.BindingViewHolder
import com.landeza.gifmaker.ui.adapter.ItemEventListener
import com.landeza.gifmaker.ui.adapter.SimpleAdapter
import com.landeza.gifmaker.preferences.PrefsManager
import com.landeza.gifmaker.rating.RatingDialog
import com.landeza.gifmaker.model.share.ShareItem
import com.landeza.gifmaker.model.share.ShareProvider
import com.landeza.gifmaker.ui.share.preview.GifPreviewFragment
import com.landeza.gifmaker.ui.share.preview.ImagePreviewFragment
import com.landeza.gifmaker.ui.share.preview.VideoPreviewFragment
import com.landeza.gifmaker.ui.share.viewmodel.ShareViewModel
import com.landeza.gifmakes.R
import pl.droidsonroids.gif.GifDrawable

class ShareScreen : RecoverableDeleteActivity() {
    private val shareViewModel: ShareViewModel by viewModels()
    private lateinit var binding: ActivityShareBinding
    private var mediaUri: Uri? = null
    private var mediaType = 0
    private lateinit var shareAdapter: SimpleAdapter<ShareItem>
    /**
     * Looks up the tapped ShareItem and routes it through the interstitial; fullAd stays null
     * until setupAds runs, and while it is null the tap does nothing.
     */
    private val itemClickListener: ItemEventListener = object : ItemEventListener {
        override fun onItemAction(
            position: Int,
            view: View,
            holder: BindingViewHolder
        ) {
            val item = shareAdapter.getItemAt(position) as ShareItem
            // All three outcomes share the item, so sharing goes ahead whether or not an ad is
            // actually shown.
            fullAd?.showAd(object : BaseAd.AdEventListener {
                override fun onAdSkipped() {
                    shareItem(item)
                }

                override fun onAdFailedToLoad() {
                    shareItem(item)
                }

                override fun onAdClosed() {
                    shareItem(item)
                }
            })
        }
    }
    private var fullAd: FullAd? = null
    private lateinit var mAppRating: RatingDialog
    /**
     * Ensures the rating dialog appears at most once per screen instance; the next back press goes
     * to the normal back handling.
     */
    private var ratingPrompted = false
    override fun provideViewModel(): BaseViewModel {
        return shareViewModel
    }

    override fun createContentView(): View {
        binding = ActivityShareBinding.inflate(layoutInflater)
        return binding.contentLayout
    }

    override fun onBackPressed() {
        if (PrefsManager.INSTANCE.showRating && !ratingPrompted) {
            ratingPrompted = true
            mAppRating.finishActivityOnClose = true
            mAppRating.show()
        } else {
            super.onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        mAppRating.hideDialog()
    }

    override fun onResume() {
        super.onResume()
        mAppRating.showIfRequested()
    }

    override fun observe() {
        super.observe()
        mediaUri = intent.data
        if (mediaUri == null) {
            val extras = intent.extras
            if (extras != null) {
                // An EXTRA_STREAM value that is not a Uri makes this cast throw.
                mediaUri = extras[Intent.EXTRA_STREAM] as Uri?
            }
        }
        // A missing extra yields 0, which counts as no media type. Values 1, 2 and 3 select the
        // video, image and GIF previews with the full, compact and standard share lists; any other
        // non-zero value gets neither a list nor a preview, but the screen stays open.
        mediaType = intent.getIntExtra("SHARE_EXTRA_MEDIA_TYPE", 0)
        if (mediaUri == null || mediaType == 0) {
            finish()
            return
        }
        mAppRating = RatingDialog(this)

        //Handle toolbar buttons press
        binding.toolbarBinding.toolbarBack.setOnClickListener { view: View? -> onBackPressed() }
        // Delete goes through the interstitial first, and the confirmation dialog follows any ad
        // outcome.
        binding.toolbarBinding.toolbarDelete.setOnClickListener { view: View? -> showFullAd() }
        // The view model gets the uri before the preview fragments are attached below.
        shareViewModel.setUri(mediaUri!!)
        shareAdapter = SimpleAdapter()
        shareAdapter.setListener(itemClickListener)
        binding.shareList.adapter = shareAdapter
        when (mediaType) {
            1 -> {
                shareAdapter.replaceItems(ShareProvider.instance.fullShares)
                supportFragmentManager.beginTransaction()
                    .replace(R.id.mediaContainer, VideoPreviewFragment())
                    .commit()
            }
            2 -> {
                shareAdapter.replaceItems(ShareProvider.instance.compactShares)
                supportFragmentManager.beginTransaction()
                    .replace(R.id.mediaContainer, ImagePreviewFragment())
                    .commit()
            }
            3 -> {
                shareAdapter.replaceItems(ShareProvider.instance.shares)
                supportFragmentManager.beginTransaction()
                    .replace(R.id.mediaContainer, GifPreviewFragment())
                    .commit()
            }
        }
        setupAds()
        // A true value from this LiveData closes the screen; see handleFinishSignal.
        shareViewModel.loading.observe(this) { finish: Boolean? ->
            handleFinishSignal(finish)
        }
        // A null GIF drawable is treated as a broken file and reported; see handleGifError.
        shareViewModel.gifData.observe(this) { gif: GifDrawable? ->
            handleGifError(gif)
        }
    }

    override fun onMediaDeleted(uri: Uri) {
        super.onMediaDeleted(uri)
        // Once the media is deleted the screen has nothing left to show, so it closes.
        finish()
    }

    private fun handleGifError(gif: GifDrawable?) {
        if (gif == null) {
            Toast.makeText(
                this@ShareScreen,
                R.string.app_error_image_broken,
                Toast.LENGTH_LONG
            ).show()
            finish()
        }
    }

    private fun handleFinishSignal(finish: Boolean?) {
        // Null and false are ignored; only an explicit true finishes.
        if (finish != null && finish) {
            finish()
        }
    }

    private fun shareItem(shareItem: ShareItem) {
        // Copied into a local val so the nullable var can be checked once and used without !!.
        val uri = mediaUri
        if (uri != null) {
            shareItem.sharer.share(this, uri, mediaType)
        }
    }

    private fun setupAds() {
        // The interstitial is stored in fullAd for share-target and delete taps; until this line
        // runs, those taps do nothing.
        fullAd = FullAd(this, "YOUR_INTERSTITIAL_AD_UNIT_ID")
        val adLayout = binding.adLayout.adFrame
        val nativeAd = NativeAdvanceAd(
            this,
            "YOUR_NATIVE_AD_UNIT_ID",
            R.layout.adview_admob_native_small,
            adLayout
        )
        // The native ad is shown into adFrame with the small native layout and no event listener,
        // so nothing reacts to its load or failure.
        nativeAd.showAd(null)
    }

    private fun showFullAd() {
        fullAd?.showAd(object : BaseAd.AdEventListener {
            override fun onAdSkipped() {
                showDeleteDialog()
            }

            override fun onAdFailedToLoad() {
                showDeleteDialog()
            }

            override fun onAdClosed() {
                showDeleteDialog()
            }
        })
    }

    private fun showDeleteDialog() {
        // Local copy so the dialog's positive action captures a non-null uri even if the field
        // changes later.
        val uri = mediaUri
        if (uri != null) {
            // Only the positive button deletes; cancel just dismisses the dialog.
            MaterialDialog.Builder(this@ShareScreen)
                .content(R.string.app_editor_delete_msg)
                .positiveText(android.R.string.ok)
                .positiveColorRes(R.color.colorAccent)
                .negativeColorRes(R.color.colorAccent)
                .negativeText(android.R.string.cancel)
                .onPositive { _, _ -> deleteUri(uri) }.show()
        }
    }
}
