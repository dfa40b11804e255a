/*
 * Shows the editor's tool list and turns a tap on a tool into an edit. Tools 105, 107 and 120
 * change the rotation, reverse and boomerang states directly, and any other tool passes its order
 * to editorVM.setPage. observe() builds the adapter and watches edit data 14 and 15. When either
 * changes, it shows an on or off toast and sets the matching tool item's enabled flag. Each toggle
 * reads the current state and hands a new state object with the changed value to updateEditData.
 */
package com.landeza.gifmaker.ui.editor.toolpanel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.landeza.gifmaker.MvpApp
import com.landeza.gifmaker.ui.adapter.BindingViewHolder
import com.landeza.gifmaker.ui.adapter.ItemEventListener
import com.landeza.gifmaker.ui.adapter.SimpleAdapter
import com.landeza.gifmaker.binding.ToolBinding
import com.landeza.gifmaker.customize.views.IndicatorItemDecoration
import com.landeza.gifmaker.data.tool.ToolItem
import com.landeza.gifmaker.data.tool.ToolRegistry
import com.landeza.gifmaker.ui.editor.stickers.AngleState
import com.landeza.gifmaker.ui.editor.stickers.BypassState
import com.landeza.gifmaker.ui.editor.stickers.EditState
import com.landeza.gifmaker.ui.editor.stickers.BoomerangState
import com.landeza.gifmaker.ui.editor.stickers.ReverseState
import com.landeza.gifmaker.ui.editor.view.EditorDataFragment
import com.landeza.gifmakes.R

class ToolPanelFragment : EditorDataFragment<BypassState>() {
    private lateinit var binding: ToolBinding
    private lateinit var toolAdapter: SimpleAdapter<ToolItem>
    /**
     * Depends on toolAdapter, which observe() creates.
     */
    private val toolClickListener: ItemEventListener = object : ItemEventListener {
        override fun onItemAction(position: Int, view: View?, holder: BindingViewHolder?) {
            val tool = toolAdapter.getItemAt(position) as ToolItem
            applyTool(tool)
        }
    }
    private var reverseTool: ToolItem? = null
    private var boomerangTool: ToolItem? = null
    override fun getToolId(): Int {
        return 11
    }

    override fun onDataLoaded(data: BypassState) {}
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // observe() reads binding.tools, so binding has to be inflated here first.
        binding = ToolBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun observe() {
        super.observe()
        toolAdapter = SimpleAdapter()
        toolAdapter.setListener(toolClickListener)
        binding.tools.setAdapter(toolAdapter)
        binding.tools.addItemDecoration(IndicatorItemDecoration())
        val tools = ToolRegistry.INSTANCE.tools
        // Holds on to the reverse (107) and boomerang (120) items so their enabled flag can follow
        // the edit state; either stays null if the registry lacks it.
        for (tool in tools) {
            if (tool.id == 107) reverseTool = tool
            else if (tool.id == 120) boomerangTool = tool
        }
        toolAdapter.replaceItems(tools)
        // These are the reverse and boomerang edit data ids that the toggles below read.
        for (dataId in listOf(14, 15)) {
            editorVM.getEditDataLive(dataId)
                .observe(
                    viewLifecycleOwner
                ) { data: EditState -> showToggleResult(data) }
        }
    }

    /**
     * Ignores other EditState types; for the two toggles, the item's enabled flag copies isFlipped
     * and the whole list is redrawn.
     */
    private fun showToggleResult(data: EditState) {
        if (data is ReverseState) {
            if (data.isFlipped) {
                Toast.makeText(MvpApp.app, R.string.app_reverse_on, Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(MvpApp.app, R.string.app_reverse_off, Toast.LENGTH_SHORT).show()
            }
            // Null when the registry had no tool 107, so only the toast appears.
            reverseTool?.enabled = data.isFlipped
            toolAdapter.notifyDataSetChanged()
        } else if (data is BoomerangState) {
            if (data.isFlipped) {
                Toast.makeText(MvpApp.app, R.string.app_boomerang_on, Toast.LENGTH_SHORT)
                    .show()
            } else {
                Toast.makeText(MvpApp.app, R.string.app_boomerang_off, Toast.LENGTH_SHORT)
                    .show()
            }
            boomerangTool?.enabled = data.isFlipped
            toolAdapter.notifyDataSetChanged()
        }
    }

    private fun applyTool(tool: ToolItem) {
        when (tool.id) {
            105 -> rotateClockwise()
            107 -> toggleReverse()
            120 -> toggleBoomerang()
            else -> editorVM.setPage(tool.order)
        }
    }

    private fun toggleReverse() {
        // Does nothing unless id 14 holds a ReverseState, and sends a fresh state with the
        // inverted flag rather than changing the one read.
        val data = getEditDataAt(14)
        if (data is ReverseState) {
            val nRev = ReverseState()
            nRev.isFlipped = !data.isFlipped
            updateEditData(nRev, true)
        }
    }

    private fun toggleBoomerang() {
        // Same pattern as toggleReverse, for the boomerang state at id 15.
        val data = getEditDataAt(15)
        if (data is BoomerangState) {
            val nRev = BoomerangState()
            nRev.isFlipped = !data.isFlipped
            updateEditData(nRev, true)
        }
    }

    private fun rotateClockwise() {
        val data = getEditDataAt(13)
        if (data is AngleState) {
            val nRotate = AngleState()
            // Steps by 90 degrees and wraps, so 270 becomes 360 % 360 = 0.
            val nAngle = data.angle + 90
            nRotate.angle = nAngle % 360
            updateEditData(nRotate, true)
        }
    }
}
