/*
 * Activity that lists online GIFs in a grid. The first tab loads trending, and every other tab
 * searches by its own label text. Scrolling down near the end asks the view model for the next
 * page of whatever is showing. A full load replaces the adapter items and hides the progress
 * frame, while a page appends items. tag and isLoadingMore are the shared state that chooses which
 * call is made and keeps page requests from overlapping. Tapping an item opens TenorDetailScreen
 * with its GIF and tiny MP4 URLs.
 */
package com.landeza.gifmaker.ui.tenor

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.welbenor.ads.BannerAd
import com.landeza.gifmaker.base.RecoverableDeleteActivity
import com.landeza.gifmaker.ui.adapter.BindingViewHolder
import com.landeza.gifmaker.ui.adapter.ItemEventListener
import com.landeza.gifmaker.ui.adapter.SimpleAdapter
import com.landeza.gifmaker.binding.TenorBinding
import com.landeza.gifmaker.model.tenor.TenorMediaCollection
import com.landeza.gifmaker.ui.tenor.trending.TenorTrendingViewModel
import com.landeza.gifmaker.ui.tenordetail.TenorDetailScreen
import com.landeza.gifmaker.ui.tenorsearch.TenorSearchScreen
import com.landeza.gifmakes.R

/**
 * Online GIFs: trending on the first tab, a tag search on each category tab, with endless paging.
 */
class TenorScreen : RecoverableDeleteActivity(), TabLayout.OnTabSelectedListener {

    override fun createContentView(): View {
        // binding is assigned here, and observe reads it through setupRecycler, so this must run
        // first.
        binding = TenorBinding.inflate(layoutInflater)
        return binding.root
    }

    private val viewModel by viewModels<TenorTrendingViewModel>()
    /**
     * Set when a page request goes out and cleared when a page arrives or a request fails, so only
     * one page request is in flight at a time.
     */
    private var isLoadingMore = false
    private lateinit var layoutManager: GridLayoutManager
    private lateinit var binding: TenorBinding
    private lateinit var tenorAdapter: SimpleAdapter<TenorMediaCollection>
    // Empty on the trending tab, else the category of the selected tab.
    private var tag: String = ""

    /**
     * The adapter and tabs are set up before the observers, and load runs last to fetch the first
     * tab.
     */
    override fun observe() {
        setupRecycler()

        // Toolbar
        binding.toolbar.toolbarBack.setOnClickListener { onBackPressed() }
        binding.toolbar.toolbarSearch.setOnClickListener {
            startActivity(Intent(this, TenorSearchScreen::class.java))
        }

        setupTabs()
        loadAd()

        viewModel.mediaList.observe(this) { showResults(it) }
        viewModel.pagedMediaList.observe(this) { appendResults(it) }
        // A failed request: the progress frame hides, paging may ask again, the user is told.
        viewModel.state.observe(this) {
            binding.progressFrame.hide()
            isLoadingMore = false
            Toast.makeText(this, R.string.online_load_failed, Toast.LENGTH_SHORT).show()
        }
        load()
    }

    private fun setupTabs() {
        binding.tabs.addTab(binding.tabs.newTab().setText(R.string.online_tab_trending))
        resources.getStringArray(R.array.online_categories).forEach {
            binding.tabs.addTab(binding.tabs.newTab().setText(it))
        }
        // Added after the tabs, so the first tab's automatic selection reaches no listener; observe
        // loads it.
        binding.tabs.addOnTabSelectedListener(this)
    }

    private fun load() {
        binding.progressFrame.show()
        // The progress frame shows on every full load, including a tab switch, and showResults or
        // the failure observer hides it.
        if (tag.isEmpty()) viewModel.loadTrending() else viewModel.searchByTag(tag)
    }

    private fun showResults(data: List<TenorMediaCollection>) {
        binding.progressFrame.hide()
        tenorAdapter.replaceItems(data)
    }

    private fun appendResults(data: List<TenorMediaCollection>) {
        tenorAdapter.addItems(data)
        isLoadingMore = false
    }

    private fun loadAd() {
        BannerAd(this, "ca-app-pub-0000000000000000/0000000000", binding.ad.adFrame).showAd(null)
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        // Tab 0 is trending. Every other tab searches by its label, so the category strings also
        // serve as search tags.
        tag = if (tab.position == 0) "" else tab.text.toString()
        load()
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}

    private fun setupRecycler() {
        tenorAdapter = SimpleAdapter()
        tenorAdapter.listener = itemClickListener
        binding.content.adapter = tenorAdapter
        layoutManager = binding.content.layoutManager as GridLayoutManager

        binding.content.addOnScrollListener(scrollListener)
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // Asks for the next page once the last visible item is within one screen of the end.
            if (dy > 0 && !isLoadingMore &&
                layoutManager.childCount + layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount
            ) {
                isLoadingMore = true
                // Paging follows the current tag, so scrolling on a category tab fetches that
                // category's next page.
                if (tag.isEmpty()) viewModel.loadNextTrendingPage() else viewModel.loadNextPageByTag(tag)
            }
        }
    }

    private val itemClickListener = object : ItemEventListener {
        override fun onItemAction(position: Int, v: View?, holder: BindingViewHolder?) {
            val model = tenorAdapter.getItemAt(position)
            val intent = Intent(this@TenorScreen, TenorDetailScreen::class.java)
            // The detail screen receives only these two URLs, not the model.
            intent.putExtra(TenorDetailScreen.EXTRA_GIF_URL, model.gif.mediaUrl)
            intent.putExtra(TenorDetailScreen.EXTRA_PREVIEW_URL, model.tinyMp4.mediaUrl)
            startActivity(intent)
        }
    }
}
