/*
 * Base panel for edit data that holds stickers: it lists the holder's stickers, seeks the editor
 * on an item click, removes a sticker on an item action, and opens the add tab from the Add
 * button. Adding is undoable because beginAddSticker snapshots the data into pendingSnapshot
 * before leaving. The next onResume pushes one EditorDataDiff from that snapshot to the current
 * data. Subclasses supply panelTab, the sticker mode set while resumed, and addPanelTab, the page
 * to open for adding.
 */
package com.landeza.gifmaker.ui.editor.sticker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.landeza.gifmaker.ui.adapter.BindingViewHolder
import com.landeza.gifmaker.ui.adapter.ItemEventListener
import com.landeza.gifmaker.ui.adapter.SimpleAdapter
import com.landeza.gifmaker.binding.StickerBinding
import com.landeza.gifmaker.diff.EditorDataDiff
import com.landeza.gifmaker.overlay.sticker.Sticker
import com.landeza.gifmaker.ui.editor.stickers.EditState
import com.landeza.gifmaker.ui.editor.stickers.StickerHolder
import com.landeza.gifmaker.ui.editor.view.EditorDataFragment
import com.landeza.gifmaker.util2.AppUtils
import com.landeza.gifmakes.R

abstract class StickerPanelFragment<T : StickerHolder<*>> : EditorDataFragment<T>() {
    private lateinit var binding: StickerBinding
    /**
     * Non-null only between beginAddSticker and the next onResume, and holds the "before" state of
     * an add.
     */
    private var pendingSnapshot: EditState? = null
    abstract val panelTab: Int
    abstract val addPanelTab: Int
    private var quantityResId: Int = R.plurals.sticker_quantity

    private val stickerAdapter: SimpleAdapter<Sticker> = SimpleAdapter(22)

    private val stickerClickListener = object : ItemEventListener {
        override fun onItemClick(position: Int, view: View, holder: BindingViewHolder) {
            // The adapter position is passed straight to setSeekFrame as the frame to seek to.
            editorVM.setSeekFrame(position)
        }

        override fun onItemAction(position: Int, view: View, holder: BindingViewHolder) {
            val sticker: Sticker = stickerAdapter.getItemAt(position)
            // A copy, so the stored state stays the "before" side of the recorded step.
            val editData = this@StickerPanelFragment.editData.copy() as StickerHolder<*>
            editData.removeSticker(sticker)
            updateEditData(editData, true)
        }
    }

    private fun beginAddSticker() {
        // Taken before the page switch so that everything done on the add page is measured against
        // it when this panel resumes.
        pendingSnapshot = editData.copy()
        editorVM.setPage(addPanelTab)
    }

    private fun updateCountLabel(count: Int) {
        binding.expandLayout.expandCount
            .setText(AppUtils.getQuantityString2(quantityResId, count, count))
    }

    /**
     * Called with new holder data and refills the list, the count label and possibly the page.
     */
    override fun onDataLoaded(data: T) {
        val stickers = data.stickers
        stickerAdapter.replaceItems(stickers)

        val primarySticker = data.primarySticker

        // Jumps to the add tab only when the holder has a primary sticker and this tool is active.
        if (primarySticker != null && isToolActive()) {
            editorVM.setPage(addPanelTab)
        }
        // The size is passed both to pick the plural form and as its format argument, so three
        // stickers give the plural form filled with 3.
        updateCountLabel(stickers.size)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = StickerBinding.inflate(inflater, container, false)
        return binding.getRoot()
    }

    override fun onPause() {
        super.onPause()
        editorVM.setStickerMode(0)
    }

    override fun onResume() {
        super.onResume()
        // If the add tab was opened from this panel, the whole add session becomes one undo step
        // here.
        pendingSnapshot?.let {
            val newData: EditState = editData.copy()
            editorVM.pushTask(EditorDataDiff(it, newData))
            // Cleared so a later resume that did not go through the Add button pushes no duplicate
            // diff.
            pendingSnapshot = null
        }
        // The sticker mode is set to panelTab while this panel is resumed and reset to 0 in
        // onPause.
        editorVM.setStickerMode(panelTab)
    }

    override fun observe() {
        super.observe()
        binding.expandLayout.expandDone.setText(R.string.app_common_label_add)
        stickerAdapter.setListener(stickerClickListener)
        binding.stickerList.adapter = stickerAdapter
        binding.expandLayout.expandDone.setOnClickListener {
            beginAddSticker()
        }
    }

    override fun shouldSaveOnExit(): Boolean {
        return true
    }
}
