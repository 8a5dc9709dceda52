/*
 * Drives the app's screens under Robolectric to check that the sort sheets, song menus and more
 * sheets open from the songs page, genre, playlist, search, favourites and hidden-songs screens,
 * and that their choices reach preferences or the database. setUp points AppPreferences at its own
 * preference file and serves three tagged WAV files (Alpha, Bravo, Charlie, all Ann, all Rock)
 * through MediaStoreProvider. Each screen is opened through open, which records its controller so
 * tearDown can walk it down and then release the shared player. Dialogs are fetched by fragment
 * tag through shown, which waits for the dialog's view, and list rows through row, which forces a
 * layout first.
 */
package glue

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.data.SongData
import app.events.HiddenSongActionHandler
import app.genre.listener.GenreClickHandler
import app.playlist.PlaylistClickHandler
import app.prefs.AppPreferences
import app.search.events.SaveQueryToHistoryEvent
import app.ui.adapter.SelectableListAdapter
import com.pelnotra.music.app.model.BottomSheetMenuItem
import com.pelnotra.music.app.model.SortType
import com.pelnotra.music.app.ui.activity.hidden_songs.HiddenSongActivity
import com.pelnotra.music.app.ui.activity.main.main.MainActivity
import com.pelnotra.music.app.ui.activity.main.songs.PageSongs
import com.pelnotra.music.app.ui.activity.my_favorite.MyFavoriteActivity
import com.pelnotra.music.app.ui.activity.search.SearchActivity
import com.pelnotra.music.app.ui.activity.view_grenres.ViewGenreActivity
import com.pelnotra.music.app.ui.activity.view_playlist.ViewPlaylistActivity
import com.pelnotra.music.app.ui.dialog.GenresMoreDialog
import com.pelnotra.music.app.ui.dialog.PlaylistMoreMenuSheet
import com.pelnotra.music.app.ui.dialog.SongMoreDialog
import com.pelnotra.music.app.ui.dialog.SongSortDialog
import di.ClearScreens
import di.component
import di.waitFor
import kotlinx.coroutines.runBlocking
import mediastore.MediaStoreProvider
import mediastore.writeTaggedWav
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.android.controller.ActivityController

/** G6's glue: DialogAction and the handlers that build it (songs page, genre, playlist, search, favourites, hidden songs). */
@RunWith(RobolectricTestRunner::class)
class G6GlueTest {
    /**
     * A fresh folder for each test keeps the library at exactly the three songs written in setUp.
     */
    @get:Rule val temp = TemporaryFolder()
    @get:Rule val clear = ClearScreens()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Every controller built by open lands here so tearDown can take each activity down in
     * lifecycle order.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        // AppPreferences reads and writes this file, so the sort keys a sheet stores can be read
        // back by name in the same test.
        AppPreferences.preferences = app.getSharedPreferences("g6", Context.MODE_PRIVATE)
        // The titles give a fixed order: ascending by title is Alpha, Bravo, Charlie and
        // descending is Charlie, Bravo, Alpha, which the sort test waits for.
        listOf("Alpha", "Bravo", "Charlie").forEach { writeTaggedWav(temp.root, "$it.wav", it, "Ann", "First", "Rock", 40) }
        MediaStoreProvider.folder = temp.root
        // Registered after folder is set, so queries to the "media" authority list the files in
        // temp.root.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
    }

    @After
    fun tearDown() {
        // Pause, stop and destroy in that order, so no screen from this test outlives it.
        opened.forEach { it.pause().stop().destroy() }
        // The music controller's player is shared by all screens and is released only after the
        // activities are gone.
        component().musicController.get().playback.player.release()
    }

    /**
     * When bundle is given it travels under the extra key "bundle", which is how the genre and
     * playlist tests pass "genresKey" and "playlistIdKey"; setup() takes the activity through
     * create, start and resume.
     */
    private fun <T : Activity> open(type: Class<T>, bundle: Bundle? = null): T =
        Robolectric.buildActivity(type, Intent(app, type).apply { bundle?.let { putExtra("bundle", it) } })
            .setup().also { opened += it }.get()

    /**
     * runBlocking waits for the suspend call, and sorting by title makes index 0 Alpha and index 1
     * Bravo, which the playlist and favourite tests rely on.
     */
    private fun songs(): List<SongData> = runBlocking { component().localSongRepository.get().getAllSongs() }.sortedBy { it.title }

    /** Lays [list] out and returns the view of row [position]. */
    private fun row(list: RecyclerView, position: Int): View {
        // A RecyclerView binds view holders only after layout; measuring and laying out at an
        // exact 720 by 1600 makes the visible rows exist, and the !! below fails the test for a
        // row that is not bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 1600)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Polls until the fragment under tag is a DialogFragment with a created view, then casts it to
     * T; the cast throws if the tag holds another type.
     */
    private inline fun <reified T> FragmentActivity.shown(tag: String): T {
        waitFor { (supportFragmentManager.findFragmentByTag(tag) as? androidx.fragment.app.DialogFragment)?.view != null }
        return supportFragmentManager.findFragmentByTag(tag) as T
    }

    /**
     * Reads every child of the menu's list in display order; each child must be a TextView or the
     * cast throws.
     */
    private fun SongMoreDialog.rows() = binding!!.menuList.let { l -> (0 until l.childCount).map { (l.getChildAt(it) as TextView) } }

    @Test
    fun songsPageSortSheetSortsTheListAndStoresTheChoice() {
        val main = open(MainActivity::class.java)
        // The pager's fragments are tagged "f" plus their page, so page 1 is found below as "f1".
        main.contentBinding!!.viewPager.setCurrentItem(1, false)
        // The pager creates the page and loads songs after setCurrentItem, so this waits until the
        // page exists and its adapter holds all three songs.
        waitFor { (main.supportFragmentManager.findFragmentByTag("f1") as PageSongs?)?.adapter?.itemCount == 3 }
        val page = main.supportFragmentManager.findFragmentByTag("f1") as PageSongs
        page.binding!!.sortButton.performClick()
        val sheet = main.shown<SongSortDialog>("SongSortDialog")
        val rows = sheet.binding.recyclerView
        // Six rows, so index 5, the last, is the Descending row.
        assertEquals(6, rows.adapter!!.itemCount)
        row(rows, 5).performClick() // Descending
        // Clicking an order row sets selected, which is kept apart from source, the sort-by field.
        assertEquals(SortType.Descending, (rows.adapter as SelectableListAdapter).selected)
        sheet.binding.applyButton.performClick()
        // Applying Descending by title reorders the page's list from Alpha, Bravo, Charlie to
        // Charlie, Bravo, Alpha.
        waitFor { page.adapter.items.map { it.title } == listOf("Charlie", "Bravo", "Alpha") }
        assertEquals(SortType.Descending, AppPreferences.sortOrderSongs)
        // Apply also dismisses the sheet, so the tag disappears from the fragment manager.
        waitFor { main.supportFragmentManager.findFragmentByTag("SongSortDialog") == null }
    }

    @Test
    fun songsPageRowMoreOpensTheSongMenuAndARowClosesIt() {
        val main = open(MainActivity::class.java)
        main.contentBinding!!.viewPager.setCurrentItem(1, false)
        waitFor { (main.supportFragmentManager.findFragmentByTag("f1") as PageSongs?)?.adapter?.itemCount == 3 }
        val page = main.supportFragmentManager.findFragmentByTag("f1") as PageSongs
        val list = page.binding!!.songsRecycler
        // Clicks the button_remove_item view inside the row at adapter position 1; the !! fails
        // the test if that row lacks the view.
        row(list, 1).findViewById<View>(com.pelnotra.music.app.R.id.button_remove_item)!!.performClick()
        val menu = main.shown<SongMoreDialog>("SongMoreDialog")
        assertEquals(page.adapter.items[0].title, menu.binding!!.songTitle.text.toString())
        // Clicking any menu row closes the menu, so the test waits for its tag to clear.
        menu.rows().first().performClick()
        waitFor { main.supportFragmentManager.findFragmentByTag("SongMoreDialog") == null }
    }

    @Test
    fun genreScreenOpensTheDetailSongMenuAndTheGenreMenu() {
        // "genresKey" selects Rock, which all three songs share, so the list settles at three.
        val genre = open(ViewGenreActivity::class.java, Bundle().apply { putString("genresKey", "Rock") })
        waitFor { genre.adapter.itemCount == 3 }
        // Kind 0 invoked with a song opens that song's menu under the "SongMoreDialog" tag.
        GenreClickHandler(genre, 0)(genre.adapter.items[0])
        val menu = genre.shown<SongMoreDialog>("SongMoreDialog")
        val titles = menu.rows().map { it.text.toString() }
        // From the genre screen the menu offers Play but leaves out GoToAlbums.
        assertTrue(BottomSheetMenuItem.Play.title in titles)
        assertFalse(BottomSheetMenuItem.GoToAlbums.title in titles)
        menu.dismiss()
        genre.binding!!.ivMore.performClick()
        val more = genre.shown<GenresMoreDialog>("GenresMoreDialog")
        // genreName carries the genre given in the screen's bundle.
        assertEquals("Rock", more.genreName)
    }

    @Test
    fun genreSortSheetReadsAndStoresTheGenreKeysOnly() {
        // Seeds the genre sort-by key with Duration before the screen opens, so the sheet's source
        // can only start at Duration if it reads the genre key.
        AppPreferences.preferences.edit().putString("song_in_genres_sort_by_key", "Duration").commit()
        val genre = open(ViewGenreActivity::class.java, Bundle().apply { putString("genresKey", "Rock") })
        // Kind 4 with the more view opens the sort sheet, while a real ivMore click in the
        // previous test opens the genre more sheet.
        GenreClickHandler(genre, 4)(genre.binding!!.ivMore)
        val sheet = genre.shown<SongSortDialog>("SongSortDialog")
        val adapter = sheet.binding.recyclerView.adapter as SelectableListAdapter
        assertEquals(SortType.Duration, adapter.source)
        // Setting selected directly stands in for clicking the Descending row.
        adapter.selected = SortType.Descending
        sheet.binding.applyButton.performClick()
        // The order is stored as the enum name under the genre order key, and the folder order key
        // stays unset, so the genre sheet writes only genre keys.
        assertEquals("Descending", AppPreferences.preferences.getString("song_in_genres_sort_order_key", null))
        assertEquals(null, AppPreferences.preferences.getString("song_in_folder_sort_order_key", null))
        waitFor { genre.supportFragmentManager.findFragmentByTag("SongSortDialog") == null }
    }

    @Test
    fun playlistScreenShowsItsTitleOpensItsMenuAndRemovesASongThroughTheSongMenu() {
        // Creates "Mix" with the first two title-sorted songs, Alpha and Bravo, and returns the id
        // passed as "playlistIdKey".
        val id = runBlocking { component().playlistUseCase().createPlaylistAndAddSong("Mix", songs().take(2)) }
        val screen = open(ViewPlaylistActivity::class.java, Bundle().apply { putString("playlistIdKey", id) })
        waitFor { screen.adapter.itemCount == 2 }
        assertEquals("Mix", screen.binding!!.titleText.text.toString())
        screen.binding!!.more.performClick()
        assertEquals("Mix", screen.shown<PlaylistMoreMenuSheet>("PlaylistMoreMenuSheet").title)
        // The cast fails the test if the sheet is no longer under its tag.
        screen.supportFragmentManager.findFragmentByTag("PlaylistMoreMenuSheet").let { (it as PlaylistMoreMenuSheet).dismiss() }
        // Kind 1 with the first song opens that song's menu from the playlist screen.
        PlaylistClickHandler(screen, 1)(screen.adapter.items[0])
        val menu = screen.shown<SongMoreDialog>("SongMoreDialog")
        // first throws NoSuchElementException when the menu has no RemoveFromPlaylist entry.
        menu.rows().first { it.text == BottomSheetMenuItem.RemoveFromPlaylist.title }.performClick()
        // Removal runs in the background, so the stored playlist is polled until one of the two
        // songs remains.
        waitFor { runBlocking { component().playlistUseCase().getAllSongInPlaylist(id) }.size == 1 }
    }

    @Test
    fun searchShowsTheCloseButtonAndItsHistoryRowsFillAndLeave() {
        val search = open(SearchActivity::class.java)
        val b = search.binding!!
        b.searchEditText.setText("Al")
        // Checked at once, with no wait: entering text shows the close button right away.
        assertEquals(View.VISIBLE, b.btnClose.visibility)
        // Saves "Bravo" to history through the view model instead of typing and submitting a
        // query.
        search.viewModel.dispatch(SaveQueryToHistoryEvent("Bravo"))
        waitFor { search.searchAdapter.itemCount >= 1 }
        // Clicking a history row copies its query into the search box.
        row(b.rvHistory, 0).performClick()
        assertEquals("Bravo", b.searchEditText.text.toString())
        // The row's delete_button removes the entry; the test then waits until both the view
        // model's history and the adapter are empty before checking the empty view.
        row(b.rvHistory, 0).findViewById<View>(com.pelnotra.music.app.R.id.delete_button)!!.performClick()
        waitFor { search.viewModel.historyState.value!!.isEmpty() && search.searchAdapter.itemCount == 0 }
        assertEquals(View.VISIBLE, b.emptyView.visibility)
    }

    @Test
    fun favouritesRowMoreOpensTheSongMenuAndExitLeaves() {
        // Marks Alpha, the first title-sorted song, as the only favourite.
        runBlocking { component().favoriteUseCase().insertFavorites(songs().take(1)) }
        val favorite = open(MyFavoriteActivity::class.java)
        waitFor { favorite.adapter.itemCount == 1 }
        // In this row the view with id pb_cac_progress is what opens the song menu.
        row(favorite.contentBinding!!.rvMusic, 0).findViewById<View>(com.pelnotra.music.app.R.id.pb_cac_progress)!!.performClick()
        assertEquals("Alpha", favorite.shown<SongMoreDialog>("SongMoreDialog").binding!!.songTitle.text.toString())
        // The exit button finishes the screen, which isFinishing reports at once.
        favorite.contentBinding!!.btnExit.performClick()
        assertTrue(favorite.isFinishing)
    }

    @Test
    fun hiddenSongsSortStoresTheHiddenKeysAndBackLeaves() {
        val hidden = open(HiddenSongActivity::class.java)
        // Invoked with kind 3 and the back button's view, the handler opens the sort sheet, while
        // a real back-button click below finishes the screen.
        HiddenSongActionHandler(hidden, 3)(hidden.binding!!.backButton)
        val sheet = hidden.shown<SongSortDialog>("SongSortDialog")
        (sheet.binding.recyclerView.adapter as SelectableListAdapter).source = SortType.Size
        // The source is stored under the hidden-song sort-by key as the enum name "Size".
        sheet.binding.applyButton.performClick()
        assertEquals("Size", AppPreferences.preferences.getString("hidden_song_sort_by_key", null))
        // Drains the main looper so the sheet's dismissal and queued work finish before the back
        // click.
        shadowOf(Looper.getMainLooper()).idle()
        hidden.binding!!.backButton.performClick()
        assertTrue(hidden.isFinishing)
    }
}
