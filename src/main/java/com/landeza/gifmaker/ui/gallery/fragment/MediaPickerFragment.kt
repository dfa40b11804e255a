/*
 * Lists media items and routes a tapped item by its mediaType and by the editor session's current
 * mode. observe wires the adapter to the inflated list and feeds media updates into it, while each
 * loading update pushes the adapter's whole current contents back to the view model. A tap may
 * start another screen, return a uri to the calling activity, or hand items to the view model.
 * Outside create-new mode, trimming runs through trimLauncher, and an OK result from the trimmer
 * finishes this activity with that same result code.
 */
package com.landeza.gifmaker.ui.gallery.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.landeza.gifmaker.binding.FragmentMediaBinding
import com.landeza.gifmaker.ui.adapter.BindingViewHolder
import com.landeza.gifmaker.ui.adapter.ItemEventListener
import com.landeza.gifmaker.ui.adapter.SimpleAdapter
import com.landeza.gifmaker.album.EditParams
import com.landeza.gifmaker.ui.editor.EditorSession
import com.landeza.gifmaker.ui.gifview.GIFViewScreen
import com.landeza.gifmaker.ui.meme.MemeScreen
import com.landeza.gifmaker.ui.trim.TrimScreen

class MediaPickerFragment : GalleryBaseFragment() {
    private lateinit var binding: FragmentMediaBinding
    private lateinit var mediaAdapter: SimpleAdapter<EditParams>
    /**
     * Registered in a property initializer so it happens while the fragment is being created,
     * since the activity-result API requires registration before the fragment is started.
     */
    private val trimLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult? ->
            handleTrimResult(result)
        }

    override fun observe() {
        super.observe()
        // binding is read just below, so this must run after onCreateView has inflated it.
        mediaAdapter = SimpleAdapter<EditParams>(3)
        mediaAdapter.setListener(itemListener)
        binding.mediaList.setAdapter(mediaAdapter)
        viewModel.media.observe(viewLifecycleOwner, { mediaList: List<EditParams> ->
            showMedia(mediaList)
        })
        // The Boolean is passed along but confirmSelection does not read it, so any emission, true
        // or false, re-adds every listed item.
        viewModel.loading.observe(viewLifecycleOwner, { confirm: Boolean ->
            confirmSelection(confirm)
        })
    }

    private val itemListener: ItemEventListener = object : ItemEventListener {
        
        override fun onItemAction(position: Int, view: View, holder: BindingViewHolder) {
            // The cast expects every adapter item to be an EditParams; types other than 1, 2 and 3
            // fall to the empty branch and the click does nothing.
            val media = mediaAdapter.getItemAt(position) as EditParams
            // Type 1 goes through the trimmer, 2 is picked directly, 3 opens the GIF viewer
            when (media.mediaType) {
                1 -> {
                    openTrimScreen(media)
                }

                2 -> {
                    handleImageChosen(media)
                }

                3 -> {
                    handleMediaChosen(media)
                }

                else -> {
                }
            }
        }
    }

    private fun openTrimScreen(item: EditParams) {
        val intent = Intent(requireContext(), TrimScreen::class.java)
        intent.setData(item.uri)
        // In create-new mode the trimmer is started with no result expected; in any other mode its
        // result comes back through trimLauncher to handleTrimResult.
        if (EditorSession.INSTANCE.getCurrentMode() == EditorSession.EditorMode.CREATE_NEW) {
            startActivity(intent)
        } else {
            trimLauncher.launch(intent)
        }
    }

    private fun showMedia(list: List<EditParams>) {
        mediaAdapter.replaceItems(list)
    }

    private fun selectMedia(item: EditParams) {
        viewModel.mergeGIF(item)
    }

    private fun handleMediaChosen(item: EditParams) {
        // Create-new mode previews the item in the GIF viewer; any other mode passes it to
        // viewModel.mergeGIF through selectMedia.
        if (EditorSession.INSTANCE.getCurrentMode() == EditorSession.EditorMode.CREATE_NEW) {
            val intent = Intent(requireContext(), GIFViewScreen::class.java)
            intent.setData(item.uri)
            startActivity(intent)
        } else {
            selectMedia(item)
        }
    }

    private fun handleImageChosen(item: EditParams) {
        // Pick mode 3 returns the item to the caller, 5 opens it in the meme editor
        when (viewModel.action) {
            3 -> {
                // The picked uri goes back as the intent's data with RESULT_OK and finish closes
                // the picker; both calls are skipped when activity is null because the fragment is
                // detached.
                val intent = Intent()
                intent.setData(item.uri)
                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.finish()
            }

            5 -> {
                val intent = Intent(requireContext(), MemeScreen::class.java)
                intent.setData(item.uri)
                startActivity(intent)
            }

            else -> {
                // Any other action adds just this one item, wrapped in a single-element list.
                viewModel.addMedia(listOf(item))
            }
        }
    }

    private fun confirmSelection(isConfirm: Boolean) {
        // This is whatever showMedia last put into the adapter, so an empty media list adds
        // nothing.
        val list = mediaAdapter.getItems()
        viewModel.addMedia(list)
    }

    private fun handleTrimResult(result: ActivityResult?) {
        // A null or cancelled result leaves the picker open; on OK only the result code is passed
        // on, with no data intent.
        if (result != null && result.resultCode == Activity.RESULT_OK) {
            activity?.setResult(result.resultCode)
            activity?.finish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; the returned root is what the fragment shows, and observe
        // later reads this same binding.
        binding = FragmentMediaBinding.inflate(inflater, container, false)
        return binding.root
    }
}
