/*
 * Lists the frame overlays from FrameProvider in a RecyclerView and, when an item's action fires,
 * pushes a new FrameOverlayState for that frame through updateEditData. The binding from
 * onCreateView must exist before observe builds the adapter, because observe attaches it to
 * binding.rvFrame. Loaded edit data is ignored, so the list does not mark the current frame.
 */
package com.landeza.gifmaker.ui.editor.framepick

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.landeza.gifmaker.ui.adapter.BindingViewHolder
import com.landeza.gifmaker.ui.adapter.ItemEventListener
import com.landeza.gifmaker.ui.adapter.SimpleAdapter
import com.landeza.gifmaker.binding.FragmentFrameBinding
import com.landeza.gifmaker.model.frame.FrameItem
import com.landeza.gifmaker.model.frame.FrameProvider
import com.landeza.gifmaker.ui.editor.stickers.FrameOverlayState
import com.landeza.gifmaker.ui.editor.view.EditorDataFragment

class FrameSelectFragment : EditorDataFragment<FrameOverlayState>() {
    private lateinit var binding: FragmentFrameBinding
    private lateinit var frameAdapter: SimpleAdapter<FrameItem>

    /**
     * Reads frameAdapter, which is lateinit, so this only works once observe has created the
     * adapter.
     */
    private val frameClickListener = object : ItemEventListener {
        override fun onItemAction(position: Int, view: View, holder: BindingViewHolder) {
            val frame: FrameItem = frameAdapter.getItemAt(position)
            applyFrame(frame)
        }
    }

    private fun applyFrame(frame: FrameItem) {
        // Each tap pushes a fresh FrameOverlayState built only from the tapped frame's index and
        // drawable.
        updateEditData(FrameOverlayState(frame.index, frame.drawableRes), true)
    }

    /**
     * Left empty, so restored or reloaded state never changes the list.
     */
    override fun onDataLoaded(data: FrameOverlayState) {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentFrameBinding.inflate(inflater, container, false)
        return binding.getRoot()
    }

    override fun observe() {
        super.observe()

        // A new adapter is built on every observe call, so the list refills from FrameProvider
        // each time.
        frameAdapter = SimpleAdapter()
        frameAdapter.setListener(frameClickListener)
        binding.rvFrame.setAdapter(frameAdapter)
        val frameItems = FrameProvider.loadFrames()
        // An empty result skips replaceItems, leaving the adapter with whatever it already holds.
        if (frameItems.isNotEmpty()) {
            frameAdapter.replaceItems(frameItems)
        }
    }

    override fun shouldSaveOnExit(): Boolean {
        return true
    }

    override fun applyDefaultEdit(): Boolean {
        return true
    }

    override fun getToolId(): Int {
        return 17
    }
}
