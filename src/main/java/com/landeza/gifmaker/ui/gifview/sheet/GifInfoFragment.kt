/*
 * Fills a bottom sheet with details of the GIF held by the activity's shared GIFViewViewModel.
 * onCreateView inflates the binding and only then subscribes to the view model, because both
 * observers write straight into the binding. The drawable observer fills the resolution and frame
 * count. The Uri observer fills the folder, file name, modified date and size. Folder and name
 * come from a MediaStore data path only below Android 10 and are hidden on later versions.
 */
package com.landeza.gifmaker.ui.gifview.sheet

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.landeza.gifmaker.binding.BottomSheetDetailBinding
import com.landeza.gifmaker.ui.gifview.viewmodel.GIFViewViewModel
import com.landeza.gifmaker.util2.AppUtils
import com.landeza.gifmaker.util2.MediaStoreHelper
import com.landeza.gifmaker.util2.SdkVersions
import com.landeza.gifmakes.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import pl.droidsonroids.gif.GifDrawable

class GifInfoFragment : BottomSheetDialogFragment() {
    private lateinit var binding: BottomSheetDetailBinding
    private lateinit var viewModel: GIFViewViewModel

    private fun onGifLoaded(gif: GifDrawable?) {
        showResolutionAndFrames(gif)
    }

    private fun onUriLoaded(uri: Uri) {
        showFileInfo(uri)
    }

    private fun showResolutionAndFrames(gif: GifDrawable?) {
        if (gif != null) {
            val info = gif.toString()
            // the resolution is the first token of the description that contains an "x"
            val resolutionStr = info.split(" ").firstOrNull { it.contains("x") }
            // If no token contains an "x", neither the resolution nor the frame count is set, so
            // both keep their layout text.
            if (resolutionStr != null) {
                // Strips a trailing comma, so a token such as "320x240," is shown as "320x240".
                val resolution = resolutionStr.replace(",", "")
                binding.resolutionText.text =
                    resources.getString(R.string.singlegif_info_resolution) + ": " + resolution
                binding.frameText.text =
                    resources.getString(R.string.singlegif_info_frame) + ": " + gif.numberOfFrames
            }
        }
    }

    private fun showFileInfo(uri: Uri) {
        if (SdkVersions.INSTANCE.isBelowAndroid10()) {
            val fullPath = MediaStoreHelper.instance.getDataPath(requireContext(), uri)
            if (fullPath != null) {
                // Splits at the last slash, so "/storage/Pictures/a.gif" gives the folder
                // "/storage/Pictures" and the name "a.gif".
                val path = fullPath.substring(0, fullPath.lastIndexOf("/"))
                val fileName = fullPath.substring(fullPath.lastIndexOf("/") + 1, fullPath.length)
                binding.pathText.text =
                    resources.getString(R.string.singlegif_info_path) + ": " + path
                binding.titleText.text =
                    resources.getString(R.string.singlegif_info_title) + ": " + fileName
            }
        } else {
            binding.pathText.visibility = View.GONE
            binding.titleText.visibility = View.GONE
        }

        // Date and size are read on every Android version, unlike the folder and name above.
        val date = MediaStoreHelper.instance.getDateModified(requireContext(), uri)
        binding.dateText.text =
            resources.getString(R.string.singlegif_info_date) + ": " + AppUtils.formatDate(date)
        val fileSize = MediaStoreHelper.instance.getFileSize(requireContext(), uri)
        binding.sizeText.text = resources.getString(R.string.singlegif_info_size) + ": " +
                AppUtils.formatFileSize(fileSize)
    }

    private fun bindViewModel() {
        // Scoped to the host activity, so the sheet shares the screen's instance and receives
        // values that were already loaded as soon as observing starts.
        viewModel = ViewModelProvider(requireActivity())[GIFViewViewModel::class.java]
        // Tied to viewLifecycleOwner so the observers stop when the sheet's view is destroyed and
        // never touch a stale binding.
        viewModel.gifLiveData.observe(viewLifecycleOwner, {
            onGifLoaded(it)
        })
        viewModel.uriLiveData.observe(viewLifecycleOwner, {
            onUriLoaded(it)
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetDetailBinding.inflate(inflater, container, false)
        // Must follow the binding assignment, since a LiveData that already holds a value can call
        // the observers right away.
        bindViewModel()
        return binding.root
    }
}
