package com.landeza.gifmaker.ui.editor.panel.effect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.landeza.gifmaker.binding.EffectFragmentBinding
import com.landeza.gifmaker.gl.shader.type.FilterType
import com.landeza.gifmaker.model.effect.ColorItemModel
import com.landeza.gifmaker.model.effect.data.EffectCatalog
import com.landeza.gifmaker.ui.adapter.BindingViewHolder
import com.landeza.gifmaker.ui.adapter.ItemEventListener
import com.landeza.gifmaker.ui.adapter.SimpleAdapter
import com.landeza.gifmaker.ui.editor.stickers.FilterState
import com.landeza.gifmaker.ui.editor.view.EditorDataFragment

class EffectFragment : EditorDataFragment<FilterState>() {

    private lateinit var binding: EffectFragmentBinding
    private lateinit var effectAdapter: SimpleAdapter<ColorItemModel>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = EffectFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun observe() {
        super.observe()
        effectAdapter = SimpleAdapter<ColorItemModel>()
        effectAdapter.setListener(clickListener)
        binding.filterRecyclerView.adapter = effectAdapter
        effectAdapter.replaceItems(EffectCatalog.effects)
        // Every time observe() runs, the filter is reset to NONE.
        updateEffect(FilterType.NONE)
    }

    override fun getToolId(): Int = 2

    private fun updateEffect(fType: FilterType) {
        // The default is replaced only when the filter actually changes. Re-picking the current
        // effect does nothing.
        if (editData.filterId != fType) {
            editorVM.setEditDataDefault(FilterState(fType))
        }
    }

    // -----------------------------------------------------------------------------------------
    //                                      CONTROL
    //  ----------------------------------------------------------------------------------------

    private fun applyEffectItem(effectItem: ColorItemModel) {
        updateEffect(effectItem.filterType)
    }

    override fun onDataLoaded(data: FilterState) {
        // Highlighting follows the loaded filter. Exactly the items whose type matches it are
        // marked, and all others are cleared.
        effectAdapter.items.forEach { item -> item.selected = item.filterType == data.filterId }
        effectAdapter.notifyDataSetChanged()




    }

    private val clickListener: ItemEventListener = object : ItemEventListener {

        // A click does not touch the highlight itself. Only onDataLoaded sets it.
        override fun onItemAction(position: Int, view: View, vh: BindingViewHolder) {
            val effectItem = effectAdapter.getItemAt(position) as ColorItemModel
            applyEffectItem(effectItem)
        }

    }

}
