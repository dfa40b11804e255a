/*
 * Connects the editor's view model, the preview fragment and the tool pages. The view model's
 * LiveData drive the page shown, the undo and redo buttons, the progress dialog and the export
 * chain. exportParameter starts an export. exportedMedia either reports a failure, goes through
 * compress, or opens sharing, and compressedMedia opens sharing. currentPage is updated from the
 * page LiveData and decides what Done and Back do.
 */
package com.landeza.gifmaker.ui.editor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.landeza.gifmaker.binding.ActivityEditorBinding
import com.landeza.gifmaker.catalog.FragmentFactory
import com.landeza.gifmaker.progress.ProgressController
import com.landeza.gifmaker.ui.editor.frames.EditorState
import com.landeza.gifmaker.ui.editor.frames.OutputTarget
import com.landeza.gifmaker.ui.editor.resize.ResizeFragment
import com.landeza.gifmaker.ui.editor.view.EditorDataFragment
import com.landeza.gifmaker.ui.editor.view.media.EditorFragment
import com.landeza.gifmaker.ui.editor.viewmodel.EditorViewModel
import com.landeza.gifmaker.ui.share.ShareScreen
import com.landeza.gifmaker.util2.LocaleHelper
import com.landeza.gifmakes.R

/**
 * The editor, in the saved language like every screen: the preview (EditorFragment) above the
 * tool panels, one ViewPager2 page each; the view model's progress is the page shown. Done on the
 * tool bar opens the export settings, and the exported file goes to the share screen.
 */
class EditorScreen : AppCompatActivity() {

    private lateinit var binding: ActivityEditorBinding
    private lateinit var viewModel: EditorViewModel
    private lateinit var editorFragment: EditorFragment
    private lateinit var progressDialog: ProgressController
    private var exportParameter: EditorState? = null
    private var currentPage = 0

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context here makes this screen's resources and strings use the saved
        // language.
        super.attachBaseContext(LocaleHelper.applySavedLanguage(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this).get(EditorViewModel::class.java)
        // The maximum is 100, so a progress value is shown as that percentage and as value/100.
        progressDialog = ProgressController(this, getString(R.string.app_editor_exporting), 100, 1)

        // After a recreation the fragment manager restores the preview, and reusing it avoids
        // adding a second copy to the container.
        val restored = supportFragmentManager.findFragmentById(R.id.containerGIF) as EditorFragment?
        editorFragment = restored ?: EditorFragment()
        if (restored == null) {
            // commitNow adds the fragment at once, so editorFragment is attached before onCreate
            // goes on.
            supportFragmentManager.beginTransaction().add(R.id.containerGIF, editorFragment).commitNow()
        }

        val pages = FragmentFactory.instance.fragmentOrder
        // Pages change only through the view model, never by swiping.
        binding.fragmentViewPager.isUserInputEnabled = false
        binding.fragmentViewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = pages.size

            override fun createFragment(position: Int): Fragment =
                FragmentFactory.instance.createFragment(pages[position])
        }
        // A page once opened is kept (its fragment and observers), so the frames page applies undo
        // and redo steps while another page is shown, and no new copy replays old steps.
        (binding.fragmentViewPager.getChildAt(0) as RecyclerView).setItemViewCacheSize(pages.size)

        binding.toolbar.toolbarDone.setOnClickListener { onDone() }
        // Back on the tool bar runs the same page-aware logic as the system back.
        binding.toolbar.toolbarBack.setOnClickListener { onBackPressed() }
        binding.toolbar.toolbarUndo.setOnClickListener { viewModel.undo() }
        binding.toolbar.toolbarRedo.setOnClickListener { viewModel.redo() }

        viewModel.page.observe(this) { page ->
            currentPage = page
            binding.fragmentViewPager.setCurrentItem(page, false)
        }
        // A count of 0 disables the button and dims it to 0.4.
        viewModel.undoCount.observe(this) { count -> setEnabled(binding.toolbar.toolbarUndo, count > 0) }
        viewModel.redoCount.observe(this) { count -> setEnabled(binding.toolbar.toolbarRedo, count > 0) }
        // Only status 1 with an Int value moves the bar; other states are ignored here.
        viewModel.state.observe(this) { state ->
            if (state.status == 1 && state.value is Int) {
                progressDialog.setProgressValue(state.value as Int)
            }
        }
        viewModel.exportParameter.observe(this) { parameter -> startExport(parameter) }
        viewModel.exportedMedia.observe(this) { media: OutputTarget? ->
            if (media == null) {
                progressDialog.reset()
                Toast.makeText(this, R.string.app_editor_export_failed, Toast.LENGTH_SHORT).show()
            } else if (exportParameter?.isEnabled == true) {
                // When the stored export parameter's isEnabled is true, the file goes through
                // compress first, and compressedMedia opens sharing.
                viewModel.compress(media)
            } else {
                openShare(media)
            }
        }
        viewModel.compressedMedia.observe(this) { media -> openShare(media) }

        viewModel.loadStickerImageAssets()
        viewModel.loadStickerGifAssets()
    }

    private fun setEnabled(button: android.view.View, enabled: Boolean) {
        button.isEnabled = enabled
        button.alpha = if (enabled) 1f else 0.4f
    }

    /**
     * FragmentStateAdapter tags page fragments "f" plus the item id, which here is the position.
     * The result is null if that page was never created or isn't an EditorDataFragment.
     */
    private fun currentPanel(): EditorDataFragment<*>? =
        supportFragmentManager.findFragmentByTag("f$currentPage") as? EditorDataFragment<*>

    private fun onDone() {
        if (currentPage == 0) {
            ResizeFragment().show(supportFragmentManager, "export_setting")
        } else {
            val page = currentPage
            // The preview commits the page's stage before the panel saves and leaves.
            editorFragment.commitStage(page)
            currentPanel()?.saveAndExit()
        }
    }

    override fun onBackPressed() {
        if (currentPage == 0) {
            super.onBackPressed()
        } else {
            // Read before the panel runs, so discardStage gets the page that was open when Back
            // was pressed, even if currentPage changes in the meantime.
            val page = currentPage
            currentPanel()?.handleBackPress()
            editorFragment.discardStage(page)
        }
    }

    private fun startExport(parameter: EditorState) {
        // Stored for the exportedMedia observer and openShare, which read its isEnabled flag and
        // its format.
        exportParameter = parameter
        // The preview prepares before the tool list is attached and the export starts.
        editorFragment.prepareExport()
        parameter.setTools(viewModel.getEditDataList())
        progressDialog.show()
        viewModel.export(parameter)
    }

    private fun openShare(media: OutputTarget) {
        progressDialog.reset()
        // Anything but MP4, even with no stored parameter, is sent as type 3, and MP4 as type 1.
        val gif = exportParameter?.format != EditorState.OutputFormat.MP4
        startActivity(
            Intent(this, ShareScreen::class.java)
                .setData(media.uri)
                .putExtra("SHARE_EXTRA_MEDIA_TYPE", if (gif) 3 else 1)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only a real exit resets the session; a configuration change keeps the edit for the
        // recreated screen.
        if (isFinishing) {
            EditorSession.INSTANCE.resetToCreateNew()
        }
    }
}
