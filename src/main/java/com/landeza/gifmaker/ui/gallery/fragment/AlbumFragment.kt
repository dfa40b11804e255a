/*
 * Shows the gallery's albums in a list and passes the tapped album to the shared view model.
 * observe builds the adapter, attaches it to the view inflated in onCreateView, and feeds each
 * albums update into it. A tap looks the album up by its adapter position and hands it to
 * selectAlbum.
 */
package com.landeza.gifmaker.ui.gallery.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.landeza.gifmaker.binding.FragmentAlbumBinding
import com.landeza.gifmaker.util.Logger
import com.landeza.gifmaker.ui.adapter.BindingViewHolder
import com.landeza.gifmaker.ui.adapter.ItemEventListener
import com.landeza.gifmaker.ui.adapter.SimpleAdapter
import com.landeza.gifmaker.album.ItemAlbum

class AlbumFragment : GalleryBaseFragment() {
    private lateinit var binding: FragmentAlbumBinding
    private lateinit var albumAdapter: SimpleAdapter<ItemAlbum>
    override fun observe() {
        super.observe()
        // The adapter is built here, not at construction, and binding is read on the next lines,
        // so observe must run after onCreateView has set binding or the lateinit access throws.
        albumAdapter = SimpleAdapter<ItemAlbum>(2)
        albumAdapter.setListener(itemListener)
        binding.rvAlbum.setAdapter(albumAdapter)
        viewModel.albums.observe(viewLifecycleOwner, { albums: List<ItemAlbum> ->
            showAlbums(albums)
        })
    }

    private fun showAlbums(list: List<ItemAlbum>) {
        Logger.logDebug("Querry album done, " + list.size)
        // Each emitted list replaces the adapter's contents wholesale instead of being appended.
        albumAdapter.replaceItems(list)
    }

    private fun selectAlbum(album: ItemAlbum) {
        viewModel.selectAlbum(album)
    }

    private val itemListener: ItemEventListener = object : ItemEventListener {

        override fun onItemAction(position: Int, view: View, holder: BindingViewHolder) {
            // The cast assumes every item the adapter holds is an ItemAlbum, which holds because
            // showAlbums only ever puts album lists in.
            selectAlbum(albumAdapter.getItemAt(position) as ItemAlbum)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAlbumBinding.inflate(inflater, container, false)
        return binding.root
    }

}
