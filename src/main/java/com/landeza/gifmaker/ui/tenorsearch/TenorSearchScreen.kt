/*
 * Searches online GIFs by tag: each non-empty change to the search text starts a search, results
 * fill a grid, scrolling near the end loads the next page, and tapping a result opens the detail
 * screen. observe wires the recycler, toolbar, search view, banner ad and three LiveData streams
 * from TenorSearchViewModel. mediaList replaces the grid, pagedMediaList appends to it and state
 * reports failures. The isLoadingMore flag is shared by the scroll listener and those observers so
 * that only one page request is outstanding, and query keeps the last searched text so paging
 * continues the same search.
 */
package com.landeza.gifmaker.ui.tenorsearch

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welbenor.ads.BannerAd
import com.landeza.gifmaker.base.RecoverableDeleteActivity
import com.landeza.gifmaker.ui.adapter.BindingViewHolder
import com.landeza.gifmaker.ui.adapter.ItemEventListener
import com.landeza.gifmaker.ui.adapter.SimpleAdapter
import com.landeza.gifmaker.binding.TenorSearchBinding
import com.landeza.gifmaker.model.tenor.TenorMediaCollection
import com.landeza.gifmaker.ui.tenordetail.TenorDetailScreen
import com.landeza.gifmaker.ui.tenorsearch.results.TenorSearchViewModel
import com.landeza.gifmakes.R

class TenorSearchScreen : RecoverableDeleteActivity(), SearchView.OnQueryTextListener {

    /**
     * binding is assigned here; observe, the result handlers and the listeners read this lateinit
     * field, so this has to run before them.
     */
    override fun createContentView(): View {
        binding = TenorSearchBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * viewModels scopes the view model to this activity, so its LiveData and results outlive
     * configuration changes.
     */
    private val viewModel by viewModels<TenorSearchViewModel>()
    /**
     * True while a next-page request is outstanding; it blocks further paging until a page or a
     * failure arrives.
     */
    private var isLoadingMore = false
    private lateinit var layoutManager: GridLayoutManager
    private lateinit var binding: TenorSearchBinding
    private lateinit var tenorAdapter: SimpleAdapter<TenorMediaCollection>
    /**
     * Last searched text; it stays empty until the first search, and paging reuses it.
     */
    private var query: String = ""

    override fun observe() {
        setupRecycler()

        // Toolbar
        binding.toolbar.toolbarBack.setOnClickListener { onBackPressed() }
        // INVISIBLE hides the search icon but keeps its space in the toolbar layout.
        binding.toolbar.toolbarSearch.visibility = View.INVISIBLE

        // Search view
        binding.searchBar.searchView.setOnQueryTextListener(this)

        // Ads
        loadAd()

        // Results
        viewModel.mediaList.observe(this) { showResults(it) }
        viewModel.pagedMediaList.observe(this) { appendResults(it) }
        // A failed search or page: the progress frame hides, paging may ask again, the user is told.
        viewModel.state.observe(this) {
            binding.progressFrame.hide()
            isLoadingMore = false
            Toast.makeText(this, R.string.online_load_failed, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * A new search's results replace the grid and close the progress frame that search opened.
     */
    private fun showResults(data: List<TenorMediaCollection>) {
        binding.progressFrame.hide()
        tenorAdapter.replaceItems(data)
    }

    private fun appendResults(data: List<TenorMediaCollection>) {
        tenorAdapter.addItems(data)
        // Cleared when a page arrives or a request fails, which allows the next request.
        isLoadingMore = false
    }

    /**
     * The query is saved first so that later page requests use it.
     */
    private fun search(query: String) {
        this.query = query
        binding.progressFrame.show()
        viewModel.searchByTag(query)
    }

    private fun loadAd() {
        BannerAd(this, "ca-app-pub-0000000000000000/0000000000", binding.ad.adFrame).showAd(null)
    }

    /**
     * Submitting adds nothing, since searches already run as the text changes; returning true
     * marks the event handled.
     */
    override fun onQueryTextSubmit(query: String?): Boolean = true

    /**
     * Each non-empty change starts a new search; clearing the field leaves the last results on
     * screen.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        if (newText != null && newText.isNotEmpty()) {
            search(newText)
        }
        return true
    }

    private fun setupRecycler() {
        tenorAdapter = SimpleAdapter()
        tenorAdapter.listener = itemClickListener
        binding.content.adapter = tenorAdapter
        // The cast expects the layout to give the RecyclerView a GridLayoutManager; scrollListener
        // reads its counts.
        layoutManager = binding.content.layoutManager as GridLayoutManager

        binding.content.addOnScrollListener(scrollListener)
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        private var visibleItemCount = 0
        private var totalItemCount = 0
        private var lastVisibleItem = 0

        // Only downward scrolls (dy > 0) check for paging. Example: 6 children, last visible
        // position 14 and 20 items give 6 + 14 = 20 >= 20, so the next page is requested.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            if (dy > 0) {
                visibleItemCount = layoutManager.childCount
                totalItemCount = layoutManager.itemCount
                lastVisibleItem = layoutManager.findLastVisibleItemPosition()

                if (!isLoadingMore) {
                    if (visibleItemCount + lastVisibleItem >= totalItemCount) {
                        isLoadingMore = true
                        viewModel.loadNextPageByTag(query)
                    }
                }
            }
        }
    }

    /**
     * Opens the detail screen for the tapped item, passing its GIF URL and its tiny MP4 preview
     * URL as extras.
     */
    private val itemClickListener = object : ItemEventListener {
        override fun onItemAction(position: Int, v: View?, holder: BindingViewHolder?) {
            val model = tenorAdapter.getItemAt(position)
            val intent = Intent(this@TenorSearchScreen, TenorDetailScreen::class.java)
            intent.putExtra(TenorDetailScreen.EXTRA_GIF_URL, model.gif.mediaUrl)
            intent.putExtra(TenorDetailScreen.EXTRA_PREVIEW_URL, model.tinyMp4.mediaUrl)
            startActivity(intent)
        }
    }
}
