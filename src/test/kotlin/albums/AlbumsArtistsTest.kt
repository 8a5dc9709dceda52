/*
 * Runs MainActivity over a media store made from three tagged WAV files and checks the albums and
 * artists tabs end to end. It covers item counts, the grid/list toggle and sort order saved in
 * preferences, the eight rows of an item's menu, and the album and artist screens an item opens.
 * setUp writes the files into a temporary folder and points MediaStoreProvider at it before
 * MainActivity starts, so the tabs show two albums (First: Alpha and Bravo by Ann; Second: Charlie
 * by Bob) and two artists. Rows are made by calling adapter methods directly, fragments and sheets
 * are found by tag, and checks poll with waitFor until their state appears.
 */
package albums

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ListAdapter
import app.data.SongData
import app.prefs.AppPreferences
import app.songs.AlbumItem
import app.songs.ArtistItem
import app.songs.SongListAdapter
import com.pelnotra.music.app.ui.activity.main.MainPageData
import com.pelnotra.music.app.ui.activity.main.albums.PageAlbums
import com.pelnotra.music.app.ui.activity.main.artist.PageArtists
import com.pelnotra.music.app.ui.activity.main.main.MainActivity
import com.pelnotra.music.app.ui.activity.view_album.ViewAlbumActivity
import com.pelnotra.music.app.ui.activity.view_artist.ViewArtistActivity
import com.pelnotra.music.app.ui.dialog.AddToPlaylistBottomSheet
import com.pelnotra.music.app.ui.dialog.DeleteMusicDialog
import com.pelnotra.music.app.ui.dialog.MoreMenuSheet
import com.pelnotra.music.app.ui.dialog.SortSheet
import di.component
import di.waitFor
import kotlinx.coroutines.runBlocking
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
import org.robolectric.android.controller.ActivityController

/** The albums and artists tabs, their sort sheets and "more" menus, and the album and artist screens. */
@RunWith(RobolectricTestRunner::class)
class AlbumsArtistsTest {
    /**
     * JUnit makes a new folder for each test and deletes it afterwards.
     */
    @get:Rule
    val temp = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var main: ActivityController<MainActivity>
    /**
     * Album and artist screens a test builds, taken down in tearDown.
     */
    private val opened = mutableListOf<ActivityController<*>>()
    /**
     * A getter, so each use asks the component for the controller again.
     */
    private val music get() = component().musicController.get()

    @Before
    fun setUp() {
        // A preference file of its own, so layout and sort choices start unset and can be read
        // back by key.
        AppPreferences.preferences = app.getSharedPreferences("albums_artists", Context.MODE_PRIVATE)
        // Alpha and Bravo share artist Ann and album First, and Charlie is Bob's and alone on
        // Second: two albums and two artists.
        writeTaggedWav(temp.root, "a.wav", "Alpha", "Ann", "First", "Rock", 30)
        writeTaggedWav(temp.root, "b.wav", "Bravo", "Ann", "First", "Rock", 30)
        writeTaggedWav(temp.root, "c.wav", "Charlie", "Bob", "Second", "Rock", 30)
        // Set before the provider is registered under the "media" authority and before
        // MainActivity is built, so the first query already sees the files.
        MediaStoreProvider.folder = temp.root
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    @After
    fun tearDown() {
        // Each screen goes through pause, stop and destroy in that order, before main is
        // destroyed.
        opened.forEach { it.pause().stop().destroy() }
        main.destroy()
        // Releases the player of the shared controller that playCharlie and the menus drove.
        music.playback.player.release()
    }

    private fun page(tab: MainPageData): Fragment {
        // false jumps without a smooth scroll, so the page is made at once.
        main.get().contentBinding!!.viewPager.setCurrentItem(tab.page, false)
        var page: Fragment? = null
        waitFor {
            // ViewPager2's FragmentStateAdapter tags each page "f" plus its item id, which this
            // lookup takes to equal the page number; the wait ends once that page's view is on
            // screen.
            page = main.get().supportFragmentManager.findFragmentByTag("f${tab.page}")
            page?.view?.isShown == true
        }
        return page!!
    }

    /**
     * Two items each: albums First and Second, artists Ann and Bob.
     */
    private fun albums() = (page(MainPageData.Albums) as PageAlbums).also { p -> waitFor { p.adapter.itemCount == 2 } }
    private fun artists() = (page(MainPageData.Artists) as PageArtists).also { p -> waitFor { p.adapter.itemCount == 2 } }

    /** Row [position] of [adapter], made and bound as its list would. */
    private fun <T> row(adapter: ListAdapter<T>, list: RecyclerView, position: Int): View {
        // Creates and binds the holder by hand, so a row can be read or clicked without the list
        // laying it out; the list only serves as parent.
        val holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position))
        adapter.onBindViewHolder(holder, position)
        return holder.itemView
    }

    /**
     * Ids are looked up by name at run time; the !! fails the test at once if the view has no such
     * child.
     */
    private fun View.child(id: String): View = findViewById(resources.getIdentifier(id, "id", app.packageName))!!
    private fun View.text(id: String) = (child(id) as TextView).text.toString()

    private fun songs(): List<SongData> = runBlocking { component().localSongRepository.get().getAllSongs() }
    /**
     * first throws when no song has that title.
     */
    private fun song(title: String) = songs().first { it.title == title }
    private fun queue() = music.getQueueSongs().map { it.title }

    /** Plays Charlie (album Second, artist Bob) alone, paused (the player runs through silence faster than real time). */
    private fun playCharlie() {
        music.playSongList(listOf(song("Charlie")))
        // Waiting on the queue as well as the current song makes sure the earlier queue was
        // replaced, not just skipped over.
        waitFor { music.getCurrentSong()?.title == "Charlie" && queue() == listOf("Charlie") }
        music.pause()
        waitFor { !music.playback.isPlaying() }
    }

    /**
     * reified lets the wait check the fragment's type; it also waits for the view, since callers
     * read views from it.
     */
    private inline fun <reified T : Fragment> shown(tag: String): T {
        var f: Fragment? = null
        waitFor {
            f = main.get().supportFragmentManager.findFragmentByTag(tag)
            f is T && f!!.view != null
        }
        return f as T
    }

    /** Opens the menu of the first cell (First / Ann) by its more button and taps menu row [index]. */
    private fun tapMenuRow(list: RecyclerView, adapter: ListAdapter<Any>, tag: String, index: Int): MoreMenuSheet<*> {
        // Row 0 is the first item in the default ascending order. Menu indexes, by what the tests
        // check: 0 play, 1 play next, 2 shuffle, 3 add to queue, 4 add to playlist, 5 share, 6
        // delete, 7 hide.
        row(adapter, list, 0).child("more_button").performClick()
        val menu = shown<MoreMenuSheet<*>>(tag)
        val rows = menu.requireView().child("menu") as android.view.ViewGroup
        rows.getChildAt(index).performClick()
        return menu
    }

    private fun tapAlbumMenu(index: Int) = albums().let { tapMenuRow(it.binding!!.transitionTarget, it.adapter, "AlbumMoreDialog", index) }
    private fun tapArtistMenu(index: Int) = artists().let { tapMenuRow(it.binding!!.artistsList, it.adapter, "ArtistsMoreDialog", index) }

    /** The chooser the share rows start, with the shared songs' uris. */
    private fun sharedUris(): List<*> {
        var started: Intent? = null
        // peek leaves the intent in place; only its arrival is awaited.
        waitFor {
            started = shadowOf(app).peekNextStartedActivity()
            started != null
        }
        assertEquals(Intent.ACTION_CHOOSER, started!!.action)
        // The chooser wraps the send intent in EXTRA_INTENT, and the songs' uris sit in that
        // intent's EXTRA_STREAM list.
        val send = started!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        return send.getParcelableArrayListExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
    }

    /**
     * Hidden songs are read from the use case, so this check does not wait on a tab refresh.
     */
    private fun hiddenTitles() = runBlocking { component().hiddenSongUseCase().getAllHiddenSongs() }.map { it.title }.toSet()

    private fun sortDescending(pageView: View, tag: String) {
        pageView.child("sort_button").performClick()
        val sheet = shown<SortSheet>(tag)
        val list = sheet.binding.recyclerView
        @Suppress("UNCHECKED_CAST")
        row(list.adapter as ListAdapter<Any>, list, 2).performClick() // Descending
        sheet.binding.applyButton.performClick()
        // Waits until the sheet is gone, so the caller sees the list after the sort is applied.
        waitFor { main.get().supportFragmentManager.findFragmentByTag(tag) == null }
    }

    @Test
    fun albumsTabListsEachAlbumWithItsSongCount() {
        val page = albums()
        // The count is plural here; once one album is hidden it reads "1 album".
        waitFor { page.requireView().text("count_text") == "2 albums" }
        assertEquals(listOf("First", "Second"), page.adapter.items.map { (it as AlbumItem).album.albumName })
        val cell = row(page.adapter, page.binding!!.transitionTarget, 0)
        assertEquals("First", cell.text("title_text"))
        assertEquals("2 songs", cell.text("count_text"))
    }

    @Test
    fun albumsLayoutToggleSwitchesGridAndListAndKeepsTheChoice() {
        val page = albums()
        val list = page.binding!!.transitionTarget
        // Grid is the starting layout; each toggle flips it and writes "List" or "Grid" under
        // album_layout_type.
        waitFor { list.layoutManager is GridLayoutManager }
        page.binding!!.layoutToggle.performClick()
        waitFor { list.layoutManager !is GridLayoutManager && list.layoutManager is LinearLayoutManager }
        assertEquals("List", AppPreferences.preferences.getString("album_layout_type", null))
        // The list cell shows the album's name and song count.
        val cell = row(page.adapter, list, 1)
        // Row 1 is Second; in list layout the name is read from info_text.
        assertEquals("Second", cell.text("info_text"))
        page.binding!!.layoutToggle.performClick()
        waitFor { list.layoutManager is GridLayoutManager }
        assertEquals("Grid", AppPreferences.preferences.getString("album_layout_type", null))
    }

    @Test
    fun albumsSortSheetOrdersByNameDescending() {
        val page = albums()
        sortDescending(page.requireView(), "DialogSortAlbumSheet")
        // Descending by name puts Second before First.
        waitFor { (page.adapter.items.first() as AlbumItem).album.albumName == "Second" }
        assertEquals("Descending", AppPreferences.preferences.getString("album_sort_order_key", null))
    }

    @Test
    fun tappingAnAlbumOpensItsScreenWhosePlayAllAndShuffleButtonsPlayTheAlbum() {
        val page = albums()
        row(page.adapter, page.binding!!.transitionTarget, 0).performClick()
        // The tap starts the album screen with a bundle carrying the album name; the test builds
        // that screen itself from the same intent.
        val intent = shadowOf(main.get()).nextStartedActivity
        assertEquals(ViewAlbumActivity::class.java.name, intent.component!!.className)
        assertEquals("First", intent.getBundleExtra("bundle")!!.getString("albumNameKey"))
        val screen = Robolectric.buildActivity(ViewAlbumActivity::class.java, intent).setup().also { opened += it }.get()
        waitFor { screen.adapter.itemCount == 2 }
        // Playing Charlie first makes each button's effect visible: the queue goes from [Charlie]
        // to the album's songs. Play all keeps album order, Alpha then Bravo; shuffle is only
        // checked as a set.
        playCharlie()
        screen.contentBinding!!.btnPlayAll.performClick()
        waitFor { queue() == listOf("Alpha", "Bravo") && music.getCurrentSong()?.album == "First" }
        playCharlie()
        screen.contentBinding!!.btnShuffle.performClick()
        waitFor { queue().toSet() == setOf("Alpha", "Bravo") && music.getCurrentSong()?.album == "First" }
    }

    @Test
    fun albumMenuPlaysPlaysNextShufflesAndQueuesTheAlbum() {
        // Charlie plays alone before each row, so the rows can be told apart: play gives [Alpha,
        // Bravo], play next puts the album after Charlie, shuffle gives the two in any order, and
        // add appends. With a one-song queue, play next and add end in the same list, [Charlie,
        // Alpha, Bravo]; only the add check also needs Charlie still current.
        playCharlie()
        val play = tapAlbumMenu(0)
        // !isAdded shows the menu dismissed itself after the row ran.
        waitFor { !play.isAdded && queue() == listOf("Alpha", "Bravo") && music.getCurrentSong()?.album == "First" }

        playCharlie()
        val next = tapAlbumMenu(1)
        waitFor { !next.isAdded && queue() == listOf("Charlie", "Alpha", "Bravo") }

        playCharlie()
        val shuffle = tapAlbumMenu(2)
        waitFor { !shuffle.isAdded && queue().toSet() == setOf("Alpha", "Bravo") && queue().size == 2 }

        playCharlie()
        val add = tapAlbumMenu(3)
        waitFor { !add.isAdded && queue() == listOf("Charlie", "Alpha", "Bravo") && music.getCurrentSong()?.title == "Charlie" }
    }

    @Test
    fun albumMenuAddsToAPlaylistSharesDeletesAndHidesTheAlbum() {
        tapAlbumMenu(4)
        val pick = shown<AddToPlaylistBottomSheet>("AddToAlbumBottomSheet")
        // The playlist picker gets both of First's songs.
        assertEquals(setOf("Alpha", "Bravo"), pick.songs.map { it.title }.toSet())
        pick.dismiss()

        tapAlbumMenu(5)
        assertEquals(2, sharedUris().size)

        // Delete only opens the confirm dialog with both songs; the test dismisses it without
        // deleting, and the menu closes with it.
        val menu = tapAlbumMenu(6)
        val delete = shown<DeleteMusicDialog>("DeleteMusicDialog")
        assertEquals(setOf("Alpha", "Bravo"), delete.songs.map { it.title }.toSet())
        delete.dismiss()
        waitFor { !menu.isAdded }

        // Hiding both of First's songs removes the album from the tab, leaving Second alone.
        tapAlbumMenu(7)
        waitFor { hiddenTitles() == setOf("Alpha", "Bravo") }
        val page = page(MainPageData.Albums) as PageAlbums
        waitFor { page.requireView().text("count_text") == "1 album" }
        assertEquals("Second", (page.adapter.items.single() as AlbumItem).album.albumName)
    }

    @Test
    fun artistsTabListsArtistsSwitchesLayoutAndSorts() {
        val page = artists()
        // "2 songs" is Ann's count; Bob has one.
        waitFor { page.requireView().text("artist_count") == "2 artists" }
        assertEquals(listOf("Ann", "Bob"), page.adapter.items.map { (it as ArtistItem).artist.artist })
        assertEquals("2 songs", row(page.adapter, page.binding!!.artistsList, 0).text("count_text"))
        val list = page.binding!!.artistsList
        waitFor { list.layoutManager is GridLayoutManager }
        page.binding!!.layoutToggle.performClick()
        waitFor { list.layoutManager !is GridLayoutManager }
        assertEquals("List", AppPreferences.preferences.getString("artist_layout_type", null))

        // The artists sort sheet has the same tag as the albums one and writes
        // artist_sort_order_key.
        sortDescending(page.requireView(), "DialogSortAlbumSheet")
        waitFor { (page.adapter.items.first() as ArtistItem).artist.artist == "Bob" }
        assertEquals("Descending", AppPreferences.preferences.getString("artist_sort_order_key", null))
    }

    @Test
    fun tappingAnArtistOpensItsScreenWithItsAlbumsWhereATapPlaysFromThatSong() {
        val page = artists()
        row(page.adapter, page.binding!!.artistsList, 0).performClick()
        var intent: Intent? = null
        waitFor {
            // peek waits without consuming; nextStartedActivity then takes the intent, so the
            // album tap below is the next one read.
            intent = shadowOf(app).peekNextStartedActivity()
            intent != null
        }
        assertEquals(ViewArtistActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        val screen = Robolectric.buildActivity(ViewArtistActivity::class.java, intent).setup().also { opened += it }.get()
        // artistAdapter holds the artist's two songs, songAdapter the one album.
        waitFor { screen.artistAdapter.itemCount == 2 && screen.songAdapter.itemCount == 1 }
        // The artist's album cell opens the album.
        val album = row(screen.songAdapter, screen.contentBinding!!.rvAlbums, 0)
        assertEquals("First", album.text("row_name_text"))
        album.performClick()
        assertEquals("First", shadowOf(app).nextStartedActivity.getBundleExtra("bundle")!!.getString("albumNameKey"))
        assertEquals("2 songs", screen.contentBinding!!.tvSongCount.text.toString())
        val adapter: SongListAdapter = screen.artistAdapter
        val tapped = adapter.items[1].title
        // View type 0 is passed directly; whichever song sits at row 1 must become current, with
        // both songs queued.
        val holder = adapter.onCreateViewHolder(screen.contentBinding!!.rvSongs, 0)
        adapter.onBindViewHolder(holder, 1)
        holder.itemView.performClick()
        waitFor { music.getCurrentSong()?.title == tapped && queue().toSet() == setOf("Alpha", "Bravo") }
    }

    @Test
    fun artistMenuPlaysPlaysNextQueuesAndShufflePlaysTheArtist() {
        playCharlie()
        val play = tapArtistMenu(0)
        waitFor { !play.isAdded && queue() == listOf("Alpha", "Bravo") && music.getCurrentSong()?.artist == "Ann" }

        playCharlie()
        val next = tapArtistMenu(1)
        waitFor { !next.isAdded && queue() == listOf("Charlie", "Alpha", "Bravo") }

        // Shuffle plays the artist's songs in place of the queue (it put them next before).
        playCharlie()
        val shuffle = tapArtistMenu(2)
        waitFor { !shuffle.isAdded && queue().toSet() == setOf("Alpha", "Bravo") && queue().size == 2 }
        // The current song is checked on its own because shuffle may start with either of Ann's
        // songs.
        waitFor { music.getCurrentSong()?.artist == "Ann" }

        playCharlie()
        val add = tapArtistMenu(3)
        waitFor { !add.isAdded && queue() == listOf("Charlie", "Alpha", "Bravo") && music.getCurrentSong()?.title == "Charlie" }
    }

    @Test
    fun artistMenuAddsToAPlaylistSharesDeletesAndHidesTheArtist() {
        tapArtistMenu(4)
        val pick = shown<AddToPlaylistBottomSheet>("AddToArtistsBottomSheet")
        assertEquals(setOf("Alpha", "Bravo"), pick.songs.map { it.title }.toSet())
        pick.dismiss()

        tapArtistMenu(5)
        assertEquals(2, sharedUris().size)

        val menu = tapArtistMenu(6)
        val delete = shown<DeleteMusicDialog>("DeleteMusicDialog")
        assertEquals(setOf("Alpha", "Bravo"), delete.songs.map { it.title }.toSet())
        delete.dismiss()
        waitFor { !menu.isAdded }

        tapArtistMenu(7)
        waitFor { hiddenTitles() == setOf("Alpha", "Bravo") }
        val page = page(MainPageData.Artists) as PageArtists
        waitFor { page.requireView().text("artist_count") == "1 artist" }
        // Ann is gone and only Bob remains, so the count reads "1 artist".
        assertTrue(page.adapter.items.none { (it as ArtistItem).artist.artist == "Ann" })
    }
}
