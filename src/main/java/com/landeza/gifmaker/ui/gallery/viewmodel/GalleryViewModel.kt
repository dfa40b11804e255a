/*
 * Backs a gallery screen: album and media lists are read from MediaStoreHelper on the IO
 * dispatcher and published through LiveData from viewModelScope, while the user's picks build up
 * in mediaItems. Each change made through addMedia, removeMedia or clearMedia republishes that
 * same list instance as selectedMedia, so observers hold a live reference rather than a snapshot.
 * createGif feeds the picks to PhotoFrameProcessor and mergeGIF decodes one GIF. Both call
 * setState(0) at start, setState(1, progress) on each progress callback and setState(2) on
 * completion.
 */
package com.landeza.gifmaker.ui.gallery.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.landeza.gifmaker.album.EditParams
import com.landeza.gifmaker.album.ItemAlbum
import com.landeza.gifmaker.base.BaseViewModel
import com.landeza.gifmaker.ui.editor.export.DecodeListener
import com.landeza.gifmaker.ui.editor.export.GifDecodeTask
import com.landeza.gifmaker.ui.gallery.PhotoFrameProcessor
import com.landeza.gifmaker.util2.MediaStoreHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Collections

class GalleryViewModel : BaseViewModel() {
    var action = 0

    var mediaType = 0


    private val _selectedAlbum = MutableLiveData<ItemAlbum>()
    private val _albums = MutableLiveData<List<ItemAlbum>>()
    private val _media = MutableLiveData<List<EditParams>>()
    private val _selectedMedia = MutableLiveData<List<EditParams>>()
    private val _loading = MutableLiveData<Boolean>()

    val selectedAlbum: LiveData<ItemAlbum> get() = _selectedAlbum
    val albums: LiveData<List<ItemAlbum>> get() = _albums
    val media: LiveData<List<EditParams>> get() = _media
    val selectedMedia: LiveData<List<EditParams>> get() = _selectedMedia
    val loading: LiveData<Boolean> get() = _loading


    /**
     * Ordered picks, shared by reference with _selectedMedia and passed to PhotoFrameProcessor in
     * createGif.
     */
    private val mediaItems = ArrayList<EditParams>()


    private suspend fun queryAllAlbum(context: Context, mediaType: Int): List<ItemAlbum> {
        return withContext(Dispatchers.IO) {
            MediaStoreHelper.instance.listAlbums(context, mediaType)
        }
    }

    private suspend fun doQueryMedia(context: Context, album: ItemAlbum): List<EditParams> {
        return withContext(Dispatchers.IO) {
            MediaStoreHelper.instance.listAlbumItems(context, album)
        }
    }

    fun mergeGIF(media: EditParams) {
        viewModelScope.launch {
            setState(0)
            // The coroutine suspends here until execute returns, after setState(0) has already run
            // on viewModelScope's dispatcher.
            withContext(Dispatchers.IO) {
                GifDecodeTask(media.uri, object : DecodeListener {
                    override fun onProgress(progress: Int, total: Int, frame: Int) {
                        setState(1, progress)
                    }

                    override fun onComplete() {
                        setState(2)
                    }

                }).execute(0)
            }
        }
    }

    /**
     * Moves one item from index from to index to by adjacent swaps, shifting the items in between
     * by one place. For example, [a,b,c,d] with from=1 and to=3 swaps (1,2) then (2,3), giving
     * [a,c,d,b]. Out-of-range indices change nothing, and selectedMedia is not republished here.
     */
    fun moveMedia(from: Int, to: Int) {
        val size = mediaItems.size
        if (from in 0 until size && to in 0 until size) {
            if (from < to) {
                for (i in from until to) {
                    Collections.swap(mediaItems, i, i + 1)
                }
            } else {
                for (i in from downTo (to + 1)) {
                    Collections.swap(mediaItems, i, i - 1)
                }
            }
        }
    }

    fun queryAlbum(context: Context, mediaType: Int) {
        viewModelScope.launch {
            // The IO query completes before the assignment, which runs on viewModelScope's main
            // dispatcher as LiveData.setValue requires.
            _albums.value = queryAllAlbum(context, mediaType)
        }
    }

    fun queryMedia(context: Context, album: ItemAlbum) {
        viewModelScope.launch {
            _media.value = doQueryMedia(context, album)
        }
    }

    fun removeMedia(index: Int) {
        if (index in 0 until mediaItems.size) {
            mediaItems.removeAt(index)
        }
        // Republished even when the index was out of range and nothing was removed.
        _selectedMedia.value = mediaItems
    }

    fun selectAlbum(album: ItemAlbum) {
        _selectedAlbum.value = album
    }

    fun setLoading(loading: Boolean) {
        _loading.value = loading
    }

    fun addMedia(media: List<EditParams>) {
        mediaItems.addAll(media)
        _selectedMedia.value = mediaItems
    }

    fun clearMedia() {
        mediaItems.clear()
        _selectedMedia.value = mediaItems
    }

    fun createGif() {
        viewModelScope.launch {
            setState(0)


            // Built from mediaItems itself, with no copy made here.
            val processor = PhotoFrameProcessor(mediaItems)
            processor.setProgressListener(object : DecodeListener {
                override fun onProgress(progress: Int, total: Int, currentFrame: Int) {
                    setState(1, progress)
                }

                override fun onComplete() {
                    setState(2)
                }

            })
            // process() runs off the main thread, and the launch waits for it to return.
            withContext(Dispatchers.IO) {
                processor.process()
            }
        }
    }
}
