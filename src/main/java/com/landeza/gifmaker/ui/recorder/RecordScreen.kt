/*
 * Shows a recorded video, taken from the launching intent's data uri, in a looping player with
 * three actions below it: trim, share and delete. observe stores the uri before building the
 * action list, so handleAction can rely on videoUri. Tapping the playing video pauses it and shows
 * the gif control overlay, and tapping the overlay resumes playback and hides it. A confirmed
 * delete goes through the base class, and onMediaDeleted then reports success to the caller and
 * closes the screen.
 */
package com.landeza.gifmaker.ui.recorder

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.view.View
import androidx.activity.viewModels
import com.afollestad.materialdialogs.MaterialDialog
import com.welbenor.ads.BannerAd
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.landeza.gifmaker.base.BaseViewModel
import com.landeza.gifmaker.base.RecoverableDeleteActivity
import com.landeza.gifmaker.ui.adapter.BindingViewHolder
import com.landeza.gifmaker.ui.adapter.ItemEventListener
import com.landeza.gifmaker.ui.adapter.SimpleAdapter
import com.landeza.gifmaker.binding.ActivityRecordBinding
import com.landeza.gifmaker.catalog.ActionItemFactory
import com.landeza.gifmaker.action.ItemAction
import com.landeza.gifmaker.ui.editor.frames.UriOutputTarget
import com.landeza.gifmaker.ui.recorder.dialog.RecordViewModel
import com.landeza.gifmaker.ui.share.sharer.DefaultSharer
import com.landeza.gifmaker.ui.trim.TrimScreen
import com.landeza.gifmakes.R

class RecordScreen : RecoverableDeleteActivity() {

    private val viewModel: RecordViewModel by viewModels()
    private lateinit var binding: ActivityRecordBinding
    private lateinit var videoUri: Uri
    private lateinit var actionAdapter: SimpleAdapter<ItemAction>

    override fun provideViewModel(): BaseViewModel {
        return viewModel
    }

    override fun createContentView(): View? {
        binding = ActivityRecordBinding.inflate(layoutInflater)
        return binding.root
    }

    fun pausePlayer() {
        binding.videoView.pause()
    }

    fun startPlayer() {
        binding.videoView.start()
    }

    /**
     * Guarded by isPlaying so a tap on an already paused video changes nothing, and the overlay is
     * shown only when playback really stops.
     */
    private fun pauseIfPlaying() {
        if (binding.videoView.isPlaying) {
            pausePlayer()
            binding.gifControl.visibility = View.VISIBLE
        }
    }

    private fun playIfPaused() {
        if (!binding.videoView.isPlaying) {
            startPlayer()
            binding.gifControl.visibility = View.INVISIBLE
        }
    }

    private fun loadBannerAd(){
        val ad = BannerAd(this, "YOUR_BANNER_AD_UNIT_ID", binding.layoutAd.adFrame)
        ad.showAd(null)
    }

    /**
     * Looks the tapped item up by adapter position and dispatches on its action id.
     */
    private val actionListener = object : ItemEventListener{
        override fun onItemAction(position: Int, view: View?, holder: BindingViewHolder?) {
            val item = actionAdapter.getItemAt(position) as ItemAction
            handleAction(item)
        }
    }

    fun handleAction(action: ItemAction) {
        // The ids 0, 1 and 2 are the ones passed to createActions in observe, giving trim, share
        // and delete; any other id is ignored.
        when (action.actionId) {
            0 -> {
                val intent = Intent(this, TrimScreen::class.java)
                intent.data = videoUri
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
            1 -> {
                DefaultSharer().share(this, UriOutputTarget(videoUri).uri!!, 1)
            }
            2 -> {
                // Asks for confirmation first: only the positive button deletes, and cancel just
                // closes the dialog.
                val builder = MaterialDialog.Builder(this)
                builder.content(R.string.app_record_delete_msg)
                    .positiveText(android.R.string.ok)
                    .positiveColorRes(R.color.colorAccent)
                    .negativeColorRes(R.color.colorAccent)
                    .negativeText(android.R.string.cancel)
                    .onPositive { materialDialog, dialogAction -> deleteUri(videoUri) }
                    .show()
            }
        }
    }

    override fun observe() {
        super.observe()
        val data = intent.data
        // Without a uri, videoUri would stay uninitialized and any action would throw, so the
        // screen closes at once.
        if (data == null) {
            finish()
            return
        }
        videoUri = data

        actionAdapter = SimpleAdapter<ItemAction>()
        actionAdapter.setListener(actionListener)
        binding.rvAction.adapter = actionAdapter

        // These are the same ids as the when branches in handleAction, so changing one list
        // without the other leaves an action that does nothing.
        actionAdapter.replaceItems(
            ActionItemFactory.instance.createActions(
                arrayListOf<Int?>(
                    0,
                    1,
                    2
                )
            )
        )

        Glide.with(this).load(R.drawable.ic_gif_control)
            .diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.gifControl)

        binding.toolbar.backButton.setOnClickListener { onBackPressed() }

        binding.videoView.setVideoURI(data)

        // Click handlers are attached only once the player is prepared, so taps before the video
        // has loaded do nothing, and playback is set back to the start.
        binding.videoView.setOnPreparedListener { mp: MediaPlayer ->
            binding.videoView.seekTo(0)
            binding.videoView.setOnClickListener { pauseIfPlaying() }
            binding.gifControl.setOnClickListener { playIfPaused() }
        }

        // Restarting on completion makes the video loop, and the overlay visibility is left as it
        // was.
        binding.videoView.setOnCompletionListener { mp: MediaPlayer? -> startPlayer() }
        loadBannerAd()
    }

    /**
     * RESULT_OK tells the launching screen the video is gone, and the screen closes because
     * videoUri no longer points at anything to play.
     */
    override fun onMediaDeleted(uri: Uri) {
        super.onMediaDeleted(uri)
        setResult(Activity.RESULT_OK)
        finish()
    }

}
