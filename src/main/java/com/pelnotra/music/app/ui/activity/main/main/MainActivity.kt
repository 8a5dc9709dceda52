package com.pelnotra.music.app.ui.activity.main.main

import H9.MainActivityCallback
import H9.MainActivityCollector
import app.event.EventBus
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import app.data.SongData
import app.databinding.MainActivityBinding
import androidx.recyclerview.widget.LinearLayoutManager
import app.functions.IndexedLambda
import app.ui.adapter.MainPagerAdapter
import app.ui.adapter.SelectableListAdapter
import app.ui.adapter.ViewActionHandler
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelnotra.music.app.ui.activity.BaseActivity
import com.pelnotra.music.app.ui.activity.main.MainPageData
import com.pelnotra.music.app.ui.activity.main.albums.PageAlbums
import com.pelnotra.music.app.ui.activity.main.artist.PageArtists
import com.pelnotra.music.app.ui.activity.main.folder.PageFolder
import com.pelnotra.music.app.ui.activity.main.for_you.PageForYou
import com.pelnotra.music.app.ui.activity.main.genres.PageGenres
import com.pelnotra.music.app.ui.activity.main.playlist.PagePlaylists
import com.pelnotra.music.app.ui.activity.main.songs.PageSongs
import com.pelnotra.music.app.ui.activity.main.video.PageVideos

/** The main screen: the toolbar buttons, the tab pager and the song now playing. */
class MainActivity : BaseActivity<MainActivityBinding>() {
    val viewModel: MainViewModel by viewModels()

    /** Set when an opened audio file asked for the expanded player. */
    var sheetExpandRequested = false

    /** The songs picked in the songs tab, by song id; songs the delete dialog removed leave it. */
    var selectedSongs: Map<Long, SongData> = emptyMap()

    /** Set when a show request came while the screen was not resumed; [onResume] takes it up. */
    var pendingShow = false

    /** The player sheet's state as this screen last set it. */
    private var sheetState = BottomSheetBehavior.STATE_COLLAPSED

    /**
     * Java callers see getViewModelOf, which keeps it apart from the getter of the viewModel
     * property.
     */
    @JvmName("getViewModelOf")
    fun getViewModel(): MainViewModel = viewModel

    /** The older home's remembered tabs (library category and home tab). */
    var categoryTabPosition = 0
    var homeTabPosition = 0

    /** Turns the pager to [page] (a MainPageData page), or to Videos for the older home's video route. */
    fun navigateTo(page: Int) {
        // The older home's video route id maps to the Videos page; any other value is taken as a
        // page index as it is.
        contentBinding?.viewPager?.currentItem = if (page == com.pelnotra.music.app.R.id.video_fragment) MainPageData.Videos.page else page
    }

    override fun createContentBinding(): MainActivityBinding = MainActivityBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = contentBinding!!
        // One page fragment per tab, in MainPageData's order. The pager asks again for a page whose fragment it
        // removed (that fragment's ViewModels are cleared): each ask makes a new one.
        val pages = MainPageData.entries
        // The pager's size comes from this list, not from pages: a tab added to MainPageData needs
        // its maker here too.
        val makers = listOf<() -> Fragment>(
            ::PageForYou, ::PageSongs, ::PageAlbums, ::PageArtists, ::PagePlaylists, ::PageFolder, ::PageGenres, ::PageVideos
        )
        // Nothing is stored: every get makes a new fragment, so two reads of one index give two
        // fragments.
        val fragments = object : AbstractList<Fragment>() {
            override val size get() = makers.size
            override fun get(index: Int): Fragment = makers[index]()
        }
        binding.viewPager.adapter = MainPagerAdapter(this, pages, fragments)
        // The tab bar: a tap turns the pager to the tab's page (IndexedLambda 1).
        binding.rvTabs.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvTabs.adapter = SelectableListAdapter(IndexedLambda(binding, 1)).apply { setItems(pages) }

        // Handler kinds: 2 search, 3 settings, 4 add widget, 5 premium.
        binding.ivSearch.setOnClickListener { MainActivityCallback(this, 2).invoke(it) }
        binding.ivSetting.setOnClickListener { MainActivityCallback(this, 3).invoke(it) }
        binding.ivAddWidget.setOnClickListener { MainActivityCallback(this, 4).invoke(it) }
        binding.ivPremium.setOnClickListener { MainActivityCallback(this, 5).invoke(it) }
        // The shuffle uses kind 2 of ViewActionHandler, which is handed the binding as well.
        binding.shuffleContainer.setOnClickListener(ViewActionHandler(2, this, binding)::invoke)

        // The callback's show-song kind takes a song; nothing is shown while no song is queued.
        viewModel.currentSong.observe(this) { song -> song?.let { MainActivityCallback(this, 1).invoke(it) } }
        // Collected on the activity's lifecycle; collecting stops when the activity is destroyed.
        lifecycleScope.launch { EventBus.libraryChanges.collect(MainActivityCollector(this@MainActivity, 2)) }
    }

    override fun onResume() {
        super.onResume()
        // Only a show request left over from the background is taken up.
        if (pendingShow) resume()
    }

    /** Takes up a show request that came while the screen was in the background. */
    fun resume() {
        // Cleared, so the next resume does nothing until a new request comes.
        pendingShow = false
    }

    fun setSheetState(state: Int) {
        // Only records the state; the sheet itself is not moved here.
        sheetState = state
    }

    /** Shows the song now playing on the screen's mini player. */
    fun showSong(song: SongData?) {
        // While there is no player sheet, nothing is shown.
        playerBottomSheet?.bindSong(song)
    }

    /** The older library page base's names for the same remembered tabs. */
    var selectedHomeTab by this::homeTabPosition
    var selectedCategoryTab by this::categoryTabPosition

    /**
     * Without a focused view nothing happens, and null is returned.
     */
    fun hideKeyboard() = currentFocus?.let { com.pelnotra.music.app.utils.ActivityNavigator.hideKeyboard(it) }
}
