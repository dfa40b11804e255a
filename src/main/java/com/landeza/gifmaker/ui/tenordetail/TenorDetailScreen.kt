/*
 * Plays a remote preview clip in a looping player and offers a short list of actions on a separate
 * GIF URL, both read from the launching intent. observe sets everything up only when both extras
 * are present. It builds the progress dialog, the action list and the player, then subscribes to
 * the view model's export state. A tapped action goes through itemClickListener to handleAction,
 * which either shares the URL as plain text or hands it to the view model. State updates then
 * drive the progress dialog and, when finished, open the editor or the share screen.
 */
package com.landeza.gifmaker.ui.tenordetail

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.activity.viewModels
import com.welbenor.ads.BannerAd
import com.landeza.gifmaker.base.ExportState
import com.landeza.gifmaker.base.RecoverableDeleteActivity
import com.landeza.gifmaker.ui.adapter.BindingViewHolder
import com.landeza.gifmaker.ui.adapter.ItemEventListener
import com.landeza.gifmaker.ui.adapter.SimpleAdapter
import com.landeza.gifmaker.binding.TenorDetailBinding
import com.landeza.gifmaker.catalog.ActionItemFactory
import com.landeza.gifmaker.progress.ProgressController
import com.landeza.gifmaker.action.ItemAction
import com.landeza.gifmaker.ui.editor.EditorScreen
import com.landeza.gifmaker.ui.share.ShareScreen
import com.landeza.gifmaker.ui.tenordetail.viewmodel.TenorDetailViewModel
import com.landeza.gifmakes.R
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

/**
 * As a Player.EventListener the activity gets every player callback, but only onPlayerStateChanged
 * acts on one.
 */
class TenorDetailScreen : RecoverableDeleteActivity(), Player.EventListener {
    companion object {
        /**
         * Intent key for the URL that is shared as text and passed to the view model for both
         * download actions.
         */
        const val EXTRA_GIF_URL = "EXTRA_GIF_URL"
        /**
         * Intent key for the URL the player streams as the preview.
         */
        const val EXTRA_PREVIEW_URL = "EXTRA_PREVIEW_URL"

    }

    private lateinit var binding: TenorDetailBinding

    private val viewModel by viewModels<TenorDetailViewModel>()

    private lateinit var actionAdapter: SimpleAdapter<ItemAction>

    /**
     * Both URLs are assigned only in observe, so reading either after the screen finished for
     * missing extras would throw UninitializedPropertyAccessException.
     */
    private lateinit var mGifUrl: String
    private lateinit var mGifPreviewUrl: String

    /**
     * Created in observe before setupPlayer starts observing state, so handleTaskState always
     * finds it initialized.
     */
    private lateinit var progressDlg: ProgressController
    private lateinit var player: SimpleExoPlayer

    override fun createContentView(): View {
        binding = TenorDetailBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun observe() {
        // Both extras must be present; the !! below still throws if an extra exists but holds null
        // or a non-String value.
        if (intent.hasExtra(EXTRA_GIF_URL) && intent.hasExtra(EXTRA_PREVIEW_URL)) {
            mGifUrl = intent.getStringExtra(EXTRA_GIF_URL)!!
            mGifPreviewUrl = intent.getStringExtra(EXTRA_PREVIEW_URL)!!
            binding.toolbar.toolbarBack.setOnClickListener(::onBackClicked)
            binding.toolbar.toolbarSearch.visibility = View.INVISIBLE
            progressDlg = ProgressController(
                this,
                getString(R.string.app_common_label_processing),
                100,
                1
            )
            progressDlg.setOnCancelListener(::onProgressCancelled)
            actionAdapter = SimpleAdapter()
            actionAdapter.setListener(itemClickListener)
            binding.actionList.adapter = actionAdapter
            // The list shows actions in the order of these ids, and each id matches one branch of
            // handleAction.
            actionAdapter.replaceItems(ActionItemFactory.instance.createActions(arrayListOf(5, 0, 1)))
            // Must run after mGifPreviewUrl is set, since it parses that URL into the media item.
            setupPlayer()
            loadBannerAd()
        } else finish()
    }

    private fun loadBannerAd() {
        BannerAd(this, "ca-app-pub-0000000000000000/0000000000", binding.ad.adFrame).showAd(null)
    }

    private fun setupPlayer() {
        val bandwidthMeter = DefaultBandwidthMeter()
        val adaptiveFactory = AdaptiveTrackSelection.Factory()
        val trackSelector = DefaultTrackSelector(this, adaptiveFactory)
        val userAgent = Util.getUserAgent(this, "mediaPlayerSample")
        val dataSourceFactory = DefaultDataSourceFactory(this, userAgent, bandwidthMeter)
        // The same meter is given to the data source factory as its transfer listener and to the
        // player.
        player = SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).setBandwidthMeter(bandwidthMeter).build()
        binding.video.player = player
        player.setPlayWhenReady(true)
        // The preview loops until the player is released when the screen is destroyed.
        player.setRepeatMode(Player.REPEAT_MODE_ALL)
        // A progressive source plays one plain media file rather than an adaptive stream, and the
        // default extractors pick the container parser.
        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory, DefaultExtractorsFactory())
            .createMediaSource(MediaItem.fromUri(Uri.parse(mGifPreviewUrl)))
        // The listener is added before prepare so the transition to STATE_READY that hides the
        // loading view is not missed.
        player.addListener(this)
        player.setMediaSource(mediaSource)
        player.prepare()
        // With the activity as lifecycle owner, updates arrive only while it is started, and
        // LiveData hands a new observer its current value if one is set.
        viewModel.state.observe(this, this::onStateChanged)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unset when observe finished the screen for missing extras.
        if (::player.isInitialized) player.release()
    }

    private fun onStateChanged(exportState: ExportState) {
        handleTaskState(exportState)
    }

    private fun onDialogDismissed() {}

    /**
     * Sends only the GIF URL as text, with empty subject and title extras, through an implicit
     * ACTION_SEND intent.
     */
    private fun shareGifLink() {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "")
        sharingIntent.putExtra(Intent.EXTRA_TITLE, "")
        sharingIntent.putExtra(Intent.EXTRA_TEXT, mGifUrl)
        startActivity(sharingIntent)
    }

    // Stage 0 opens the progress dialog, 1 updates it, 2 and 3 close it and handle the result
    private fun handleTaskState(exportState: ExportState) {
        // The is checks smart-cast value, so a status-1 update whose value is not an Int leaves
        // the progress unchanged.
        when (exportState.status) {
            0 -> progressDlg.show()
            1 -> {
                if (exportState.value is Int) progressDlg.setProgressValue(exportState.value)
            }
            // Statuses 2 and 3 are handled alike. For example, status 3 with value false and a Uri
            // in data opens ShareScreen with that Uri and media type 3. A true value opens the
            // editor with no data, and any non-Boolean value only resets the dialog.
            2, 3 -> {
                progressDlg.reset()
                if (exportState.value is Boolean) {
                    if(exportState.value) startActivity(Intent(this, EditorScreen::class.java))
                    else if(exportState.data is Uri) {
                        val shareIntent = Intent(this, ShareScreen::class.java)
                        shareIntent.data = exportState.data
                        shareIntent.putExtra("SHARE_EXTRA_MEDIA_TYPE", 3)
                        startActivity(shareIntent)
                    }
                }
            }

        }
    }

    override fun onRepeatModeChanged(repeatMode: Int) {

    }

    override fun onLoadingChanged(isLoading: Boolean) {

    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // Repeat mode makes the player return to READY on later loops, and setting GONE again has
        // no further effect; nothing makes the loading view visible again.
        if(playbackState == Player.STATE_READY) {
            binding.loading.visibility = View.GONE
        }
    }

    override fun onPositionDiscontinuity(reason: Int) {

    }

    override fun onPlayerError(error: ExoPlaybackException) {

    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {

    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {

    }

    override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {

    }

    /**
     * Takes a View only so it fits the click listener's method-reference signature.
     */
    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun onProgressCancelled(dialog: DialogInterface) {
        onDialogDismissed()
    }

    /**
     * Initialized at construction, before observe runs, but it reads actionAdapter only when an
     * item is tapped, by which point the adapter has been set.
     */
    private val itemClickListener = object : ItemEventListener {
        override fun onItemAction(position: Int, view: View, holder: BindingViewHolder) {
            val item = actionAdapter.getItemAt(position)
            handleAction(item)
        }
    }

    private fun handleAction(action: ItemAction) {
        // Ids with no branch here are ignored.
        when(action.actionId) {
            1 -> shareGifLink()
            0 -> viewModel.downloadFile(mGifUrl)
            5 -> viewModel.startDownload(mGifUrl)
        }
    }
}
