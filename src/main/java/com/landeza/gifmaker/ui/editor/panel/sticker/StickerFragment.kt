/*
 * Abstract base for sticker-picking panels. A subclass passes grouped assets to populateTabs(),
 * which adds one tab per group, with the group's first asset as the icon and the whole list as the
 * tab's tag. Choosing a tab swaps that list into the adapter, and tapping an asset sets its path
 * on the current overlay and resubmits editData. The overlay comes from primarySticker in
 * onDataLoaded() while the fragment is resumed; if there is none, the editor returns to the exit
 * tool page. Leaving clears the primary sticker and sets sticker mode 4.
 */
package com.landeza.gifmaker.ui.editor.panel.sticker

import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.landeza.gifmaker.core.recycler.ItemSpacingDecoration
import com.landeza.gifmaker.binding.StickerSelectBinding
import com.landeza.gifmaker.overlay.sticker.Sticker
import com.landeza.gifmaker.data.sticker.StickerAsset
import com.landeza.gifmaker.ui.adapter.BindingViewHolder
import com.landeza.gifmaker.ui.adapter.ItemEventListener
import com.landeza.gifmaker.ui.adapter.SimpleAdapter
import com.landeza.gifmaker.ui.editor.stickers.StickerHolder
import com.landeza.gifmaker.ui.editor.view.EditorDataFragment
import com.landeza.gifmaker.util2.AppUtils
import com.landeza.gifmakes.R

abstract class StickerFragment<T : StickerHolder<*>> : EditorDataFragment<T>(), TabLayout.OnTabSelectedListener {

    private var stickerMap: Map<String, List<StickerAsset>>? = null
    protected lateinit var binding: StickerSelectBinding
    /**
     * Released in onDestroy(), after the base class's own teardown.
     */
    private val metadataRetriever = MediaMetadataRetriever()

    private lateinit var stickerAdapter: SimpleAdapter<StickerAsset>
    protected var overlay: Sticker? = null

    private val clickListener = object : ItemEventListener {
        override fun onItemAction(position: Int, view: View, vh: BindingViewHolder) {
            val item = stickerAdapter.getItemAt(position)
            // With no overlay, the path is not set but editData is still resubmitted; item!!
            // throws if getItemAt returns null.
            overlay?.setStickerPath(item!!.stickerPath)
            updateEditData(editData, true)
        }
    }

    override fun onDataLoaded(data: T) {
        // Data arriving while not resumed is ignored, leaving the previous overlay in place.
        if (isResumed) {
            if (data.primarySticker == null) {
                // With no primary sticker there is nothing to edit, so the editor is switched to
                // exitTool, which is 8 here.
                editorVM.setPage(exitTool)
            } else {
                overlay = data.primarySticker
            }
        }
    }

    override fun getSaveTool(): Int = 8

    override fun getExitTool(): Int = 8


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        this.binding = StickerSelectBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun getToolId(): Int = 8


    /**
     * Needs observe() to have created stickerAdapter, and every list must be non-empty because its
     * first asset supplies the icon. Tabs follow the map's iteration order, and each call appends
     * tabs without removing earlier ones.
     */
    protected fun populateTabs(stickers: Map<String, List<StickerAsset>>) {
        stickerMap = stickers
        stickers.forEach { (_, stickerList) ->
            val customView = requireActivity().layoutInflater.inflate(R.layout.view_sticker_tab, null)
            val stickerIcon = customView.findViewById<ImageView>(R.id.iconStickerTab)
            // The !! throws if the inflated tab layout has no iconStickerTab view.
            Glide.with(requireActivity()).load(stickerList[0].assetUri).into(stickerIcon!!)
            val tab = binding.tabs.newTab()
                .setCustomView(customView)
                .setTag(stickerList)
            binding.tabs.addTab(tab)
        }
        // Registered after the tabs are added, so TabLayout's automatic selection of the first
        // added tab fires no callback here.
        binding.tabs.addOnTabSelectedListener(this)

        // Loads the first group directly because of that; with an empty map getTabAt(0) is null
        // and the list stays unchanged.
        selectTabStickers(binding.tabs.getTabAt(0))
    }


    /**
     * Exiting clears the primary sticker and submits that with true, then sets sticker mode 4; it
     * always returns true.
     */
    override fun shouldSaveOnExit(): Boolean {
        val data = editData
        data.primarySticker = null
        updateEditData(data, true)
        editorVM.setStickerMode(4)
        return true
    }


    override fun applyDefaultEdit(): Boolean {
        return true
    }

    @Suppress("UNCHECKED_CAST")
    override fun onTabSelected(tab: TabLayout.Tab) {
        selectTabStickers(tab)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}
    override fun onTabReselected(tab: TabLayout.Tab) {}

    @Suppress("UNCHECKED_CAST")
    private fun selectTabStickers(tab: TabLayout.Tab?) {
        tab?.let {
            // The unchecked cast relies on the tag being the asset list set in populateTabs().
            stickerAdapter.replaceItems(it.tag as List<StickerAsset>)
        }
    }


    override fun observe() {
        super.observe()
        // The adapter is created here, so populateTabs() and tab selection only work after
        // observe() has run.
        stickerAdapter = SimpleAdapter<StickerAsset>(clickListener)
        binding.stickerList.addItemDecoration(ItemSpacingDecoration(
            AppUtils.dpToPx(4),
            AppUtils.dpToPx(4),
            0,
            0
        ))
        binding.stickerList.adapter = stickerAdapter
    }

    override fun onDestroy() {
        super.onDestroy()
        metadataRetriever.release()
    }

}
