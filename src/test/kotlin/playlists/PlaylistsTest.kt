/*
 * Drives the playlist features under Robolectric against three songs, A, B and C, which libraryOf
 * creates in a temporary folder. It covers the Playlists tab with its tiles, sort sheet and
 * new-playlist dialog, a playlist's screen and more menu, the favourites, most-played, recent and
 * last-added screens, and the For You page. Most tests create their playlists directly through the
 * use case from component() inside runBlocking, then act on the screens. They check results in two
 * places: in the store, through titles or the use case, and in the player's queue. Activities
 * built by open are recorded in opened, so that tearDown can shut them down and release the
 * player.
 */
package playlists

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.allViews
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.data.SongData
import app.playlist.PlaylistPairHandler
import app.prefs.AppPreferences
import app.songs.PlaylistEntry
import app.songs.SongListAdapter
import com.pelnotra.music.app.R
import com.pelnotra.music.app.service.music.MusicController
import com.pelnotra.music.app.ui.activity.last_added.LastAddedActivity
import com.pelnotra.music.app.ui.activity.main.MainPageData
import com.pelnotra.music.app.ui.activity.main.for_you.PageForYou
import com.pelnotra.music.app.ui.activity.main.main.MainActivity
import com.pelnotra.music.app.ui.activity.main.playlist.PagePlaylists
import com.pelnotra.music.app.ui.activity.most_player.MostPlayerActivity
import com.pelnotra.music.app.ui.activity.my_favorite.MyFavoriteActivity
import com.pelnotra.music.app.ui.activity.recent.RecentPlayedActivity
import com.pelnotra.music.app.ui.activity.view_playlist.ViewPlaylistActivity
import com.pelnotra.music.app.ui.dialog.AddToPlaylistBottomSheet
import com.pelnotra.music.app.ui.dialog.DialogSortPlaylistSheet
import com.pelnotra.music.app.ui.dialog.PlaylistMoreMenuSheet
import com.pelnotra.music.app.ui.dialog.RenamePlaylistDialog
import com.pelnotra.music.app.ui.dialog.SongCreateNewPlaylistDialog
import databinding.ItemSongSelectForRecommendBinding
import databinding.ItemAddToQueueBinding
import databinding.SortMenuItemBinding
import di.component
import com.pelnotra.music.app.ui.activity.playmusic.song.PageSongStyle5ProFragment
import com.pelnotra.music.app.ui.activity.playmusic.MusicPageData
import com.pelnotra.music.app.ui.activity.playmusic.PlayMusicActivity
import di.waitFor
import kotlinx.coroutines.runBlocking
import mediastore.libraryOf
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
import org.robolectric.android.controller.ActivityController

/** Playlists: the tab's tiles and new-playlist button, a playlist's screen and menu (rename, delete, reorder, remove, shuffle). */
@RunWith(RobolectricTestRunner::class)
class PlaylistsTest {
    @get:Rule
    val temp = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Every activity built by open is added here in order; the playlist-menu test takes last() to
     * recreate the playlist screen.
     */
    private val opened = mutableListOf<ActivityController<*>>()
    /**
     * Filled in setUp for each test from the three files that libraryOf writes.
     */
    private lateinit var songs: List<SongData>
    private val music: MusicController get() = component().musicController.get()
    /**
     * A getter, so each use asks component() for the playlist use case again.
     */
    private val playlists get() = component().playlistUseCase()

    @Before
    fun setUp() {
        AppPreferences.preferences = app.getSharedPreferences("playlists", Context.MODE_PRIVATE)
        songs = libraryOf(temp.root, "A", "B", "C")
    }

    @After
    fun tearDown() {
        opened.forEach { it.pause().stop().destroy() }
        music.playback.player.release()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The default intent just names the class. setup() takes the activity through create, start
     * and resume, and the controller is kept for tearDown.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent = Intent(app, type)): T =
        Robolectric.buildActivity(type, intent).setup().also { opened += it }.get()

    /**
     * The playlist's id travels inside a Bundle under "bundle", with the key "playlistIdKey".
     */
    private fun openPlaylist(id: String) = open(ViewPlaylistActivity::class.java,
        Intent(app, ViewPlaylistActivity::class.java).putExtra("bundle", Bundle().apply { putString("playlistIdKey", id) }))

    private fun row(list: RecyclerView, position: Int): View {
        // Lays the list out at 1080 by 1920 so the row's holder exists; a position that does not
        // fit has none, and the !! throws.
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Reads the playlist's song titles straight from the store, in stored order, blocking until
     * the suspend call returns.
     */
    private fun titles(id: String) = runBlocking { playlists.getAllSongInPlaylist(id) }.map { it.title }

    /** The playlist sheet's row whose text is [label]. */
    private fun menuRow(sheet: PlaylistMoreMenuSheet, label: Int): View {
        val menu = sheet.sheetBinding!!.menu
        // label is a string resource id; the row is found by matching its text against the
        // resolved string. Every child is cast to TextView.
        return (0 until menu.childCount).map { menu.getChildAt(it) as TextView }.first { it.text == app.getString(label) }
    }

    /** The playlist's screen once its [rows] songs show, and its more menu opened. */
    private fun playlistMenu(id: String, rows: Int): Pair<ViewPlaylistActivity, PlaylistMoreMenuSheet> {
        val screen = openPlaylist(id)
        // Waiting for the rows first lets the menu open on a loaded playlist.
        waitFor { screen.adapter.itemCount == rows }
        screen.binding!!.more.performClick()
        // Running the main looper lets the sheet's fragment transaction finish before the lookup
        // by tag.
        idle()
        return screen to screen.supportFragmentManager.findFragmentByTag("PlaylistMoreMenuSheet") as PlaylistMoreMenuSheet
    }

    private fun playlistsPage(): Pair<MainActivity, PagePlaylists> {
        val main = open(MainActivity::class.java)
        main.contentBinding!!.viewPager.setCurrentItem(MainPageData.Playlists.page, false)
        var page: Fragment? = null
        // The fragment is kept from the last check, so the returned page is the one whose view was
        // shown.
        waitFor {
            page = main.supportFragmentManager.findFragmentByTag("f${MainPageData.Playlists.page}")
            page?.view?.isShown == true
        }
        return main to page as PagePlaylists
    }

    @Test
    fun theTabsNewPlaylistButtonCreatesAPlaylistAndItsTilesOpenTheirScreens() {
        val (main, page) = playlistsPage()
        val b = page.binding!!
        b.createPlaylistButton.performClick()
        idle()
        val create = main.supportFragmentManager.findFragmentByTag("SongCreateNewPlaylistDialog") as SongCreateNewPlaylistDialog
        create.binding!!.playlistNameEdit.setText("Road")
        create.binding!!.saveButton.performClick()
        // The new playlist must reach the store and then appear as the page's only row.
        waitFor { runBlocking { playlists.getAllPlaylistData() }.any { it.playlistData.playlistName == "Road" } }
        waitFor { page.adapter.itemCount == 1 }
        val tiles = mapOf(
            b.favoriteTile to MyFavoriteActivity::class.java, b.mostPlayedTile to MostPlayerActivity::class.java,
            b.lastAddedTile to LastAddedActivity::class.java, b.recentTile to RecentPlayedActivity::class.java
        )
        // nextStartedActivity returns one intent per call, so each check sees the intent that this
        // tile's click started.
        tiles.forEach { (tile, screen) ->
            tile.performClick()
            assertEquals(screen.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun theTabsSortSheetOrdersThePlaylistsByNameOrByTheirNumberOfSongs() {
        runBlocking {
            playlists.createPlaylistAndAddSong("Mix", songs.take(2))
            playlists.createPlaylistAndAddSong("Road", songs)
            // Song counts: Mix 2, Road 3, Beat 1.
            playlists.createPlaylistAndAddSong("Beat", songs.take(1))
        }
        val (main, page) = playlistsPage()
        fun names() = page.adapter.items.map { (it as PlaylistEntry).playlist.playlistName }
        // The default order is by name ascending.
        waitFor { names() == listOf("Beat", "Mix", "Road") }
        page.binding!!.sortButton.performClick()
        idle()
        val sheet = main.supportFragmentManager.findFragmentByTag("DialogSortPlaylistSheet") as DialogSortPlaylistSheet
        // The sheet's four rows sit at fixed positions; the check below pins their labels.
        val rows = (0 until 4).map { row(sheet.binding.recyclerView, it) }
        assertEquals(listOf("Name", "Number of songs", "Ascending", "Descending"),
            rows.map { SortMenuItemBinding.bind(it).text.text.toString() })
        rows[1].performClick()
        // Picking "Number of songs" and then "Descending" orders by count from high to low: Road
        // (3), Mix (2), Beat (1).
        rows[3].performClick()
        sheet.binding.applyButton.performClick()
        waitFor { names() == listOf("Road", "Mix", "Beat") }
    }

    @Test
    fun aPlaylistRowOpensItsScreenWhereATapPlaysFromTheTappedSong() {
        val id = runBlocking { playlists.createPlaylistAndAddSong("Mix", songs) }
        val (main, page) = playlistsPage()
        waitFor { page.adapter.itemCount == 1 }
        row(page.binding!!.playlistsList, 0).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(ViewPlaylistActivity::class.java.name, intent.component!!.className)
        // The screen is built from the intent the row started, carrying the id it passed.
        val screen = open(ViewPlaylistActivity::class.java, intent)
        waitFor { screen.adapter.itemCount == 3 }
        // The song is read from the adapter, so the check matches row 1 whatever the playlist's
        // order is.
        val title = screen.adapter.items[1].title
        // A row shows its song's title and artist, and no other text.
        assertEquals(listOf(title, "Ann"), row(screen.binding!!.list, 1).allViews.filterIsInstance<TextView>().map { it.text.toString() }.toList())
        row(screen.binding!!.list, 1).performClick()
        waitFor { music.getCurrentSong()?.title == title }
        // The queue holds the whole playlist, three songs.
        assertEquals(3, music.getQueueSongs().size)
    }

    @Test
    fun thePlaylistMenuRenamesAndDeletesThePlaylist() {
        val id = runBlocking { playlists.createPlaylistAndAddSong("Mix", songs.take(2)) }
        val screen = openPlaylist(id)
        // Waits for the loaded title before the menu is used.
        waitFor { screen.binding!!.titleText.text.toString() == "Mix" }
        screen.binding!!.more.performClick()
        idle()
        var sheet = screen.supportFragmentManager.findFragmentByTag("PlaylistMoreMenuSheet") as PlaylistMoreMenuSheet
        menuRow(sheet, R.string.menu_rename).performClick()
        idle()
        val rename = screen.supportFragmentManager.findFragmentByTag("RenamePlaylistDialog") as RenamePlaylistDialog
        // The rename dialog starts with the current name filled in.
        assertEquals("Mix", rename.binding!!.playlistNameEdit.text.toString())
        rename.binding!!.playlistNameEdit.setText("Evening")
        rename.binding!!.saveButton.performClick()
        // The store, the dialog and the screen's title are checked in turn for the new name.
        waitFor { runBlocking { playlists.getPlaylistDataById(id) }.playlistName == "Evening" }
        waitFor { screen.supportFragmentManager.findFragmentByTag("RenamePlaylistDialog") == null }
        waitFor { screen.binding!!.titleText.text.toString() == "Evening" }

        // The clock moves on before the more button is tapped a second time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        screen.binding!!.more.performClick()
        idle()
        sheet = screen.supportFragmentManager.findFragmentByTag("PlaylistMoreMenuSheet") as PlaylistMoreMenuSheet
        menuRow(sheet, R.string.menu_delete).performClick()
        // Delete removes this playlist's entry from the store.
        waitFor { runBlocking { playlists.getAllPlaylistData() }.none { it.playlistData.playlistId == id } }
    }

    @Test
    fun reorderIsSavedARowsButtonRemovesItsSongAndShufflePlaysThePlaylist() {
        val id = runBlocking { playlists.createPlaylistAndAddSong("Mix", songs) }
        val screen = openPlaylist(id)
        waitFor { screen.adapter.itemCount == 3 }
        // Titles in loaded order, e.g. [A, B, C]; after the move they become [B, C, A], which is
        // what moved holds.
        val before = screen.adapter.items.map { it.title }
        // A drag moves the row in the list and flags the order for saving; the save button writes it.
        screen.adapter.items.add(2, screen.adapter.items.removeAt(0))
        // The adapter is told of the move, just as a drag would do.
        screen.adapter.notifyItemMoved(0, 2)
        PlaylistPairHandler(screen, 0)(0, 2)
        // canUpdateUI is expected to be set once the move has been handled.
        assertTrue(screen.canUpdateUI)
        // The test taps play and then expects the moved order to be written to the store.
        screen.binding!!.play.performClick()
        val moved = listOf(before[1], before[2], before[0])
        waitFor { titles(id) == moved }

        // The screen reloads in the saved order.
        waitFor { screen.adapter.items.map { it.title } == moved }
        val first = screen.adapter.items[0].title
        // The row's pb_cac_progress view removes its song. The store then lacks that title, e.g.
        // [C, A] after [B, C, A], and two rows remain.
        row(screen.binding!!.list, 0).findViewById<View>(R.id.pb_cac_progress)!!.performClick()
        waitFor { titles(id) == moved - first }
        waitFor { screen.adapter.itemCount == 2 }

        // Shuffle queues exactly the playlist's remaining songs, in any order, so the titles are
        // compared as sets.
        screen.binding!!.shuffle.performClick()
        waitFor { music.getQueueSongs().map { it.title }.toSet() == (moved - first).toSet() }
    }

    @Test
    fun theFavouritesMostPlayedAndRecentScreensPlayTheirSongs() {
        runBlocking {
            // Two songs become favourites, and all three go into the history.
            component().favoriteUseCase().insertFavorites(songs.take(2))
            songs.forEach { component().historyUseCase().addHistorySong(it) }
        }
        // Each screen hands the player its shown list; the first (nothing queued yet) starts from the tapped row.
        fun tapPlays(adapter: SongListAdapter, list: RecyclerView, fromTapped: Boolean = false) {
            // Row 1 is used, so the list needs at least two rows.
            waitFor { adapter.itemCount > 1 }
            // The row's own title: songs added at once may come back in another order when the list reloads.
            val view = row(list, 1)
            // adapter.type picks the row binding. Type 0 rows show the title in cacText; other
            // rows show it in txtTitle.
            val title = (if (adapter.type == 0) ItemAddToQueueBinding.bind(view).cacText else ItemSongSelectForRecommendBinding.bind(view).txtTitle).text.toString()
            view.performClick()
            // The queue must equal the list that the screen shows, in order.
            waitFor { music.getQueueSongs().map { it.title } == adapter.items.map { it.title } }
            // Only the favourites screen also checks which song is current.
            if (fromTapped) waitFor { music.getCurrentSong()?.title == title }
            // Paused, so the song stays put while the next screen loads (the looper's clock moves).
            music.pause()
        }
        open(MyFavoriteActivity::class.java).let { tapPlays(it.adapter, it.contentBinding!!.rvMusic, true) }
        open(MostPlayerActivity::class.java).let { tapPlays(it.adapter, it.contentBinding!!.rvMusic) }
        open(RecentPlayedActivity::class.java).let { tapPlays(it.adapter, it.contentBinding!!.listSong) }
        // The last-added list's tap is G2GlueTest's.
    }

    @Test
    fun theSongPagesFavouriteButtonListsTheSongInFavouritesAndTakesItOut() {
        // Per its name, sets the player up paused on the songs; di.pausedOn is called with the
        // list.
        di.pausedOn(songs)
        // This player style is expected to show PageSongStyle5ProFragment as the song page, tagged
        // "f0".
        AppPreferences.setSelectedMusicPlayerStyle("style_music6")
        val player = open(PlayMusicActivity::class.java)
        player.contentBinding!!.viewPager.setCurrentItem(MusicPageData.Song.page, false)
        idle()
        val page = player.supportFragmentManager.findFragmentByTag("f0") as PageSongStyle5ProFragment
        // The song page shows A before the favourite button is tapped.
        waitFor { page.binding!!.tvTitle.text.toString() == "A" }
        // The first tap adds A to the favourites, so the favourites screen lists only A.
        page.binding!!.favoriteButton.performClick()
        val favorite = open(MyFavoriteActivity::class.java)
        waitFor { favorite.adapter.items.map { it.title } == listOf("A") }
        // The clock moves on before the second tap on the same button.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        page.binding!!.favoriteButton.performClick()
        // The second tap takes A out of both the screen and the store.
        waitFor { favorite.adapter.itemCount == 0 && runBlocking { component().favoriteUseCase().getAllFavoriteSong() }.isEmpty() }
    }

    @Test
    fun theLastAddedTileOpensItsScreenWhereATapPlaysFromTheTappedSong() {
        val (main, page) = playlistsPage()
        page.binding!!.lastAddedTile.performClick()
        val screen = open(LastAddedActivity::class.java, shadowOf(main).nextStartedActivity)
        // The last-added screen lists all three songs.
        waitFor { screen.adapter.itemCount == 3 }
        val title = screen.adapter.items[1].title
        row(screen.contentBinding!!.rvMusic, 1).performClick()
        waitFor { music.getCurrentSong()?.title == title }
        // The queue is the screen's whole list, in the order shown.
        assertEquals(screen.adapter.items.map { it.title }, music.getQueueSongs().map { it.title })
    }

    @Test
    fun forYouShowsTheRecentMostPlayedAndRecommendedStripsAndTheRecentAndRecommendedTapsPlay() {
        // History for all three songs fills the recent strip.
        runBlocking { songs.forEach { component().historyUseCase().addHistorySong(it) } }
        val main = open(MainActivity::class.java)
        var page: PageForYou? = null
        waitFor {
            // The For You page is the tab shown first; its fragment is found by the tag "f" plus
            // its page number.
            page = main.supportFragmentManager.findFragmentByTag("f${MainPageData.ForYou.page}") as PageForYou?
            page?.view?.isShown == true
        }
        val p = page!!
        val b = p.binding!!
        // Both adapters hold three songs, and the recent card's third title has been filled in.
        waitFor { p.recentAdapter.itemCount == 3 && p.adapter.itemCount == 3 && b.recentBinding.title3.text.isNotEmpty() }
        // With no playlists created, the playlists' empty view is shown. The songs' empty view is
        // shown too, even though the recommended list has three rows.
        assertTrue(b.recentContainer.isShown && b.playlistsEmpty.isShown && b.songsEmpty.isShown)
        // The recent card's first title starts with its number, "1. ".
        assertEquals("1. ", b.recentBinding.title1.text.substring(0, 3))
        // The recommended songs' header names them; their rows' titles are in the page's text colour.
        assertEquals("Recommended songs", b.songsHeader.text.toString())
        // song_duration_text is the view checked for the colour R.color.layout_text.
        assertEquals(app.getColor(R.color.layout_text), row(b.songsRecycler, 0).findViewById<TextView>(R.id.song_duration_text)!!.currentTextColor)

        // Recent items are cast to FolderSongItem, and the recommended items below to
        // RecommendSongDataModel.
        val recent = p.recentAdapter.items.map { (it as app.songs.FolderSongItem).song.title }
        row(b.recentRecycler, 1).performClick()
        waitFor { music.getCurrentSong()?.title == recent[1] }
        // A recent tap queues the whole recent list in its shown order.
        assertEquals(recent, music.getQueueSongs().map { it.title })

        val recommended = p.adapter.items.map { (it as app.songs.RecommendSongDataModel).songData.title }
        row(b.songsRecycler, 2).performClick()
        // A recommended tap plays row 2 and queues the recommended list in order.
        waitFor { music.getCurrentSong()?.title == recommended[2] && music.getQueueSongs().map { it.title } == recommended }
    }

    @Test
    fun deletingThePlaylistFromItsScreenClosesItWithoutWritingItsSongsBack() {
        val id = runBlocking { playlists.createPlaylistAndAddSong("Mix", songs) }
        val (screen, sheet) = playlistMenu(id, 3)
        menuRow(sheet, R.string.menu_delete).performClick()
        // Deleting from the screen finishes it.
        waitFor { screen.isFinishing }
        // Every activity is destroyed here and opened is cleared, so anything the screen does on
        // stop or destroy runs before the store is read, and tearDown has nothing left to destroy.
        opened.forEach { it.pause().stop().destroy() }
        opened.clear()
        // Runs whatever the teardown queued on the main looper before the checks.
        idle()
        assertTrue(runBlocking { playlists.getAllPlaylistData() }.isEmpty())
        // The deleted id has no songs left in the store.
        assertEquals(emptyList<String>(), titles(id))
    }

    @Test
    fun thePlaylistMenusAddToPlaylistRowAddsItsSongsToThePickedPlaylist() {
        val mix = runBlocking { playlists.createPlaylistAndAddSong("Mix", songs.take(2)) }
        val road = runBlocking { playlists.createPlaylistAndAddSong("Road", songs.drop(2)) }
        // Mix holds A and B and Road holds C, so the sheet lists two playlists.
        val (screen, menu) = playlistMenu(mix, 2)
        menuRow(menu, R.string.menu_add_to_playlist).performClick()
        var sheet: AddToPlaylistBottomSheet? = null
        waitFor {
            sheet = screen.supportFragmentManager.findFragmentByTag("AddToPlaylistBottomSheet") as AddToPlaylistBottomSheet?
            (sheet?.binding?.playlistList?.childCount ?: 0) == 2
        }
        val rows = sheet!!.binding!!.playlistList
        (0 until rows.childCount).map { rows.getChildAt(it) as TextView }.first { it.text == "Road" }.performClick()
        // Road then holds all three songs, in any order.
        waitFor { titles(road).toSet() == songs.map { it.title }.toSet() }
        waitFor { screen.supportFragmentManager.findFragmentByTag("AddToPlaylistBottomSheet") == null }
        // Mix is left unchanged.
        assertEquals(listOf("A", "B"), titles(mix).sorted())
        // Recreated (as by a rotation) with the menu open, the screen makes the menu again and it closes.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        screen.binding!!.more.performClick()
        idle()
        // opened.last() is this playlist screen, the last activity that open built.
        val again = opened.last().recreate().get() as ViewPlaylistActivity
        waitFor { again.supportFragmentManager.findFragmentByTag("PlaylistMoreMenuSheet") == null }
    }
}
