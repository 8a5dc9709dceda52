/*
 * Runs the main, last-added, favourites and player screens under Robolectric against two tagged
 * WAV files served by a test media provider. It checks that sort choices, list events and playback
 * reach what those screens show. setUp writes the files and points the provider at the temporary
 * folder before any test opens an activity, so every repository read sees only Alpha and Bravo.
 * The helpers drive the UI the way a user would: page turns the main pager and returns the page's
 * fragment, pressSort taps a page's sort button, and tapRow binds and clicks one row. Each test
 * destroys its own activity controller, and tearDown releases the player.
 */
package glue

import di.waitFor
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.data.SongData
import app.event.EventBus
import app.player.ui.SeekProgress
import app.prefs.AppPreferences
import app.songs.SongListAdapter
import com.pelnotra.music.app.model.SortType
import com.pelnotra.music.app.ui.activity.last_added.LastAddedActivity
import com.pelnotra.music.app.ui.activity.main.MainPageData
import com.pelnotra.music.app.ui.activity.main.main.MainActivity
import com.pelnotra.music.app.ui.activity.my_favorite.MyFavoriteActivity
import com.pelnotra.music.app.ui.activity.playmusic.MusicPageData
import com.pelnotra.music.app.ui.activity.playmusic.PlayMusicActivity
import com.pelnotra.music.app.ui.activity.playmusic.song.PageSongFragment
import com.pelnotra.music.app.ui.dialog.DialogSortAlbumSheet
import com.pelnotra.music.app.ui.dialog.FolderSortDialog
import di.component
import events.SongUpdated
import events.SongsRemoved
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import androidx.lifecycle.lifecycleScope
import mediastore.MediaStoreProvider
import mediastore.writeTaggedWav
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sorting.SortTracker
import java.time.Duration

/** G2's glue: ActivityCallback (play from lists, the pages' sort sheets) and StateCollector (what the screens show). */
@RunWith(RobolectricTestRunner::class)
class G2GlueTest {
    /**
     * Holds the WAV files; since MediaStoreProvider.folder points here, JUnit's per-test creation
     * and deletion of this folder also gives each test a fresh library.
     */
    @get:Rule
    val temp = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so the controller is fetched from the component at each use rather than once at
     * construction.
     */
    private val music get() = component().musicController.get()

    @Before
    fun setUp() {
        // Swapped in before any activity reads preferences, so the sort keys asserted later come
        // from this same store named g2.
        AppPreferences.preferences = app.getSharedPreferences("g2", Context.MODE_PRIVATE)
        // Both files share artist Ann, album First and genre Rock; only the title differs, which
        // keeps a single album and a single folder on the pages.
        listOf("Alpha", "Bravo").forEach { writeTaggedWav(temp.root, "$it.wav", it, "Ann", "First", "Rock", 30) }
        MediaStoreProvider.folder = temp.root
        // Registered under the authority "media" after folder is set, so the provider already
        // points at the new files when it is created.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
    }

    @After
    fun tearDown() = music.playback.player.release()


    /**
     * Sorting by title fixes the order whatever the provider returns, so first() is always Alpha.
     */
    private fun songs(): List<SongData> =
        runBlocking { component().localSongRepository.get().getAllSongs() }.sortedBy { it.title }

    /**
     * Creates a holder straight from the adapter instead of laying out the RecyclerView, binds the
     * position, and clicks the item view, which runs the click listener the adapter attached while
     * binding.
     */
    private fun tapRow(adapter: SongListAdapter, list: RecyclerView, position: Int) {
        val holder = adapter.onCreateViewHolder(list, 0)
        adapter.onBindViewHolder(holder, position)
        holder.itemView.performClick()
    }

    /**
     * Switches without smooth scrolling and looks the page up by the tag "f" plus the page index.
     * The waitFor condition only holds once that fragment's view is attached and shown, which is
     * what lets the !! on return succeed.
     */
    private fun page(main: MainActivity, tab: MainPageData): Fragment {
        main.contentBinding!!.viewPager.setCurrentItem(tab.page, false)
        var page: Fragment? = null
        waitFor {
            page = main.supportFragmentManager.findFragmentByTag("f${tab.page}")
            page?.view?.isShown == true
        }
        return page!!
    }

    private fun pressSort(page: Fragment) {
        val view = page.requireView()
        // The id is resolved by its name "sort_button" in the app package at run time, and !!
        // fails if the page's layout lacks it.
        view.findViewById<View>(view.resources.getIdentifier("sort_button", "id", app.packageName))!!.performClick()
        // Draining the main looper lets the dialog transaction posted by the click commit, so the
        // sheet can then be found by its tag.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theAlbumsAndFoldersSortSheetsReportTheChoiceToTheirPages() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        pressSort(page(main, MainPageData.Albums))
        val albums = main.supportFragmentManager.findFragmentByTag("DialogSortAlbumSheet") as DialogSortAlbumSheet
        // Calls the sheet's stored callback directly instead of tapping an option, so only the
        // page's handling is tested; !! fails if the page never set the callback.
        albums.onSortChanged!!(SortType.Duration, SortType.Descending)
        assertEquals(SortType.Duration, SortTracker.lastSelected)
        // The choice is stored as the enum names, e.g. Duration and Descending, under two separate
        // keys.
        assertEquals("Duration", AppPreferences.preferences.getString("album_sort_by_key", null))
        assertEquals("Descending", AppPreferences.preferences.getString("album_sort_order_key", null))

        val folders = page(main, MainPageData.Folders)
        pressSort(folders)
        val sheet = main.supportFragmentManager.findFragmentByTag("FolderSortDialog") as FolderSortDialog
        // The folder sheet's callback is a plain member here, so it is called without a null
        // check.
        sheet.onSortChanged(SortType.Name, SortType.Ascending)
        assertEquals(SortType.Name, SortTracker.lastSelected)
        // The reload runs through the folder handler's loading branch and ends with the list shown.
        val view = folders.requireView()
        waitFor { view.findViewById<View>(view.resources.getIdentifier("main_content_container", "id", app.packageName))!!.isShown }
        controller.pause().stop().destroy()
    }

    @Test
    fun theLastAddedListDropsARemovedSongAndATapPlaysFromTheTappedSong() {
        val controller = Robolectric.buildActivity(LastAddedActivity::class.java).setup()
        val screen = controller.get()
        // Both songs must be listed before the removal; an empty-view check alone could pass
        // before loading ends.
        waitFor { screen.adapter.itemCount == 2 }
        assertEquals(View.GONE, screen.contentBinding!!.emptyView.visibility)
        val alpha = screen.adapter.items.first { it.title == "Alpha" }
        // Only the event is posted and no file is deleted, so the list must change from this event
        // alone.
        runBlocking { EventBus.post(SongsRemoved(listOf(alpha), false)) }
        waitFor { screen.adapter.items.map { it.title } == listOf("Bravo") }
        // After the removal Bravo is the only row, so position 0 is the tapped song.
        tapRow(screen.adapter, screen.contentBinding!!.rvMusic, 0)
        waitFor { music.getCurrentSong()?.title == "Bravo" }
        controller.pause().stop().destroy()
    }

    @Test
    fun favouritesFollowNewTagsAndShowTheEmptyViewWhenTheLastSongGoes() {
        val song = songs().first()
        // Inserted before the screen opens, so its first load must already show one favourite.
        runBlocking { component().favoriteUseCase().insertFavorites(listOf(song)) }
        val controller = Robolectric.buildActivity(MyFavoriteActivity::class.java).setup()
        val screen = controller.get()
        waitFor { screen.adapter.itemCount == 1 }
        // The update is a copy of the listed item with only the title changed.
        runBlocking { EventBus.post(SongUpdated(screen.adapter.items[0].copy(title = "Renamed"))) }
        waitFor { screen.adapter.items[0].title == "Renamed" }
        // The removal carries the original song, whose title is still Alpha while the row now
        // reads Renamed, so the screen must match it by something other than the shown title.
        runBlocking { EventBus.post(SongsRemoved(listOf(song), false)) }
        waitFor { screen.contentBinding!!.emptyView.visibility == View.VISIBLE }
        assertEquals(false, screen.contentBinding!!.btnMore.isEnabled)
        controller.pause().stop().destroy()
    }

    @Test
    fun thePlayingSongsNewTagsReachThePlayerScreenAndTheSongPageTakesSeekProgress() {
        // The sorted list starts with Alpha, which the next wait checks becomes current.
        music.playSongList(songs())
        waitFor { music.getCurrentSong()?.title == "Alpha" }
        // Paused before the screen opens, so the screen's title can only change through the
        // SongUpdated event below.
        music.pause()
        val controller = Robolectric.buildActivity(PlayMusicActivity::class.java).setup()
        val screen = controller.get()
        runBlocking { EventBus.post(SongUpdated(music.getCurrentSong()!!.copy(title = "Alpha 2"))) }
        waitFor { screen.viewModel.playingSong.value?.title == "Alpha 2" }

        screen.contentBinding!!.viewPager.setCurrentItem(MusicPageData.Song.page, false)
        shadowOf(Looper.getMainLooper()).idle()
        // The pager's song page is found by the same "f"-plus-index tag as the main pager's pages.
        val song = screen.supportFragmentManager.findFragmentByTag("f${MusicPageData.Song.page}") as PageSongFragment
        // Emitted in the fragment's view lifecycle scope, which ties the emission to the view that
        // holds the seek bar.
        song.viewLifecycleOwner.lifecycleScope.launch { song.viewModel.events.emit(SeekProgress(0.5f)) }
        // A value of 0.5 must give exactly max / 2 in integer division, so a max of 1000 expects
        // 500 and a max of 999 expects 499.
        waitFor { song.binding!!.seekBar.progress == song.binding!!.seekBar.max / 2 }
        controller.pause().stop().destroy()
    }
}
