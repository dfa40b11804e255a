/*
 * Shows crop options from IndexListProvider in a list, lets the user pick one, and toggles
 * horizontal and vertical flips, writing each change into the editor's CropState. observe()
 * creates the adapter, runs loadCrops() to mark the default entry, and wires the flip buttons, so
 * it needs the binding from onCreateView first. A list tap edits the held state in place and
 * passes false to updateEditData, while the flips edit a copy and pass true. applyDefaultEdit()
 * clears the crop rectangle.
 */
package com.landeza.gifmaker.ui.editor.panel.crop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.landeza.gifmaker.core.recycler.ItemSpacingDecoration
import com.landeza.gifmaker.binding.FragmentCropBinding
import com.landeza.gifmaker.catalog.IndexListProvider
import com.landeza.gifmaker.crop.ItemCrop
import com.landeza.gifmaker.ui.adapter.BindingViewHolder
import com.landeza.gifmaker.ui.adapter.ItemEventListener
import com.landeza.gifmaker.ui.adapter.SimpleAdapter
import com.landeza.gifmaker.ui.editor.stickers.CropState
import com.landeza.gifmaker.ui.editor.view.EditorDataFragment
import com.landeza.gifmaker.util2.AppUtils

class CropFragment : EditorDataFragment<CropState>() {


    /**
     * The one row whose selected flag this fragment has set; it is cleared before another row is
     * marked, so at most one row is highlighted this way.
     */
    private var selectedCrop: ItemCrop? = null
    private lateinit var cropAdapter: SimpleAdapter<ItemCrop>
    private lateinit var binding: FragmentCropBinding



    private val clickListener = object : ItemEventListener {


        override fun onItemAction(position: Int, view: View, vh: BindingViewHolder) {
            val itemCrop: ItemCrop = cropAdapter.getItemAt(position) as ItemCrop
            // On the first tap selectedCrop may still be null, in which case nothing is cleared.
            selectedCrop?.selected = false
            selectedCrop = itemCrop
            selectedCrop?.selected = true


            // Unlike the flips, this changes the held state object itself rather than a copy.
            val data = editData
            data.cropId = itemCrop.cropId
            updateEditData(data, false)
            // A full refresh is used because two rows change: the old selection and the new one.
            cropAdapter.notifyDataSetChanged()
        }

    }




    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        this.binding = FragmentCropBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun getToolId(): Int = 1

    override fun observe() {
        super.observe()
        cropAdapter = SimpleAdapter()
        cropAdapter.setListener(clickListener)
        // Must run after the adapter exists, since loadCrops() hands its list to it.
        loadCrops()

        // Only the second spacing argument is non-zero: 6 dp converted to pixels.
        binding.rvCrop.addItemDecoration(
            ItemSpacingDecoration(
            0,
            AppUtils.dpToPx(6),
                0,
                0
            ))
        binding.rvCrop.adapter = cropAdapter
        binding.btnFlipX.setOnClickListener { flipHorizontal() }
        binding.btnFlipY.setOnClickListener { flipVertical() }
    }

    private fun loadCrops() {
        val items = IndexListProvider.instance.indexItems
        for (itemCrop in items) {
            // The entry with cropId 2 starts selected; break stops at the first match, and if none
            // matches, no row starts selected.
            if (itemCrop.cropId == 2) {
                selectedCrop = itemCrop
                selectedCrop?.selected = true
                break
            }
        }

        cropAdapter.replaceItems(items)
    }


    private fun flipHorizontal() {
        // A copy, so the stored state stays the "before" side of the recorded step.
        val data = editData.copy() as CropState
        data.toggleHorizontalFlip()
        updateEditData(data, true)
        // The button's highlight mirrors the flag of the copy just submitted, so two taps toggle
        // it on and then off.
        binding.btnFlipX.isSelected = data.isFlippedHorizontally
    }

    private fun flipVertical() {
        val data = editData.copy() as CropState
        data.toggleVerticalFlip()
        updateEditData(data, true)
        binding.btnFlipY.isSelected = data.isFlippedVertically
    }

    // -----------------------------------------------------------------------------------------
    //                                      OTHER
    //  ----------------------------------------------------------------------------------------



    override fun applyDefaultEdit(): Boolean {
        // Resetting clears the crop rectangle on the held state, passes true, and always reports
        // success.
        val data = editData
        data.clearCropRect()
        updateEditData(data, true)
        return true
    }

    override fun onDataLoaded(data: CropState) {


    }



}
