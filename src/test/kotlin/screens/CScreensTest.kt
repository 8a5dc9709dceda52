/*
 * Opens the library's detail screens over two 30 s songs, Alpha and Bravo, both by Ann on album
 * First in genre Rock, in the temp folder. open() builds each activity from an intent carrying an
 * optional "bundle" extra or one string extra. It records the controller so tearDown can pause,
 * stop and destroy each screen before the player is released. tapRow and songMenuRows create and
 * bind a row straight through the adapter rather than through the list's layout, then click the
 * row or its more button. The tests check the songs each screen lists, what a tap plays, and the
 * rows each more menu shows.
 */
package screens

import di.waitFor
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.data.SongData
import app.songs.SongListAdapter
import app.prefs.AppPreferences
import com.pelnotra.music.app.ui.activity.last_added.LastAddedActivity
import com.pelnotra.music.app.ui.activity.most_player.MostPlayerActivity
import com.pelnotra.music.app.ui.activity.my_favorite.MyFavoriteActivity
import com.pelnotra.music.app.ui.activity.recent.RecentPlayedActivity
import com.pelnotra.music.app.ui.activity.view_album.ViewAlbumActivity
import com.pelnotra.music.app.ui.activity.view_artist.ViewArtistActivity
import com.pelnotra.music.app.ui.activity.view_folder.ViewFolderActivity
import com.pelnotra.music.app.ui.activity.view_grenres.ViewGenreActivity
import com.pelnotra.music.app.ui.activity.view_playlist.ViewPlaylistActivity
import com.pelnotra.music.app.ui.dialog.AlbumMoreDialog
import com.pelnotra.music.app.ui.dialog.ArtistsMoreDialog
import com.pelnotra.music.app.ui.dialog.FolderMoreDialog
import com.pelnotra.music.app.ui.dialog.GenresMoreDialog
import com.pelnotra.music.app.ui.dialog.GroupSongsMoreFragment
import com.pelnotra.music.app.ui.dialog.PlaylistMoreMenuSheet
import com.pelnotra.music.app.ui.dialog.SongMoreDialog
import databinding.MoreDialogBinding
import di.component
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

/** The library detail screens and their "more" menus, each opened the way the program opens it. */
@RunWith(RobolectricTestRunner::class)
class CScreensTest {
    @get:Rule
    val temp = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Holds every controller built by open() or added by hand, so tearDown can close them all.
     */
    private val opened = mutableListOf<ActivityController<*>>()
    /**
     * A getter, so the music controller is looked up from the component on each use.
     */
    private val music get() = component().musicController.get()

    @Before
    fun setUp() {
        AppPreferences.preferences = app.getSharedPreferences("c-screens", Context.MODE_PRIVATE)
        writeTaggedWav(temp.root, "a.wav", "Alpha", "Ann", "First", "Rock", 30)
        writeTaggedWav(temp.root, "b.wav", "Bravo", "Ann", "First", "Rock", 30)
        MediaStoreProvider.folder = temp.root
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
    }

    @After
    fun tearDown() {
        opened.forEach { it.pause().stop().destroy() }
        music.playback.player.release()
    }

    /** Runs the main looper until done() holds (Room and MediaStore answer on their own threads). */

    private fun <T : Activity> open(type: Class<T>, bundle: Bundle? = null, extra: Pair<String, String>? = null): T {
        val intent = Intent(app, type)
        // Screens that read a Bundle get it under the key "bundle"; others read one plain string
        // extra, such as folderPath.
        bundle?.let { intent.putExtra("bundle", it) }
        extra?.let { intent.putExtra(it.first, it.second) }
        // setup() takes the activity to resumed and visible. The controller is recorded before the
        // activity is returned.
        return Robolectric.buildActivity(type, intent).setup().also { opened += it }.get()
    }

    /** Binds row [position] of [adapter] as its list would and taps it. */
    private fun tapRow(adapter: SongListAdapter, list: RecyclerView, position: Int) {
        // The holder is made and bound directly with view type 0, so the row need not be laid out
        // in the list. The click reaches whatever listener the bind set.
        val holder = adapter.onCreateViewHolder(list, 0)
        adapter.onBindViewHolder(holder, position)
        holder.itemView.performClick()
    }

    /** Presses the more button of [adapter]'s first row; the number of rows of the song menu it opens. */
    private fun songMenuRows(screen: FragmentActivity, adapter: SongListAdapter, list: RecyclerView): Int {
        val holder = adapter.onCreateViewHolder(list, 0)
        adapter.onBindViewHolder(holder, 0)
        // The row's more button carries the button_remove_item id.
        holder.itemView.findViewById<android.view.View>(com.pelnotra.music.app.R.id.button_remove_item)!!.performClick()
        var menu: SongMoreDialog? = null
        // The menu is found by tag, and its binding is set only once its view exists, so both are
        // awaited together.
        waitFor { menu = screen.supportFragmentManager.findFragmentByTag("SongMoreDialog") as SongMoreDialog?; menu?.binding != null }
        return menu!!.binding!!.menuList.childCount
    }

    /**
     * Every song from the local repository, sorted by title so Alpha comes before Bravo.
     */
    private fun songs(): List<SongData> = runBlocking { component().localSongRepository.get().getAllSongs() }.sortedBy { it.title }

    @Test
    fun albumScreenListsTheAlbumsSongsAndATapPlaysFromThatSong() {
        // The album screen reads the album name from the bundle's albumNameKey.
        val screen = open(ViewAlbumActivity::class.java, Bundle().apply { putString("albumNameKey", "First") })
        val binding = screen.contentBinding!!
        waitFor { screen.adapter.itemCount == 2 }
        assertEquals("First", binding.tvAlbumName.text.toString())
        assertEquals(setOf("Alpha", "Bravo"), screen.adapter.items.map { it.title }.toSet())
        tapRow(screen.adapter, binding.viewListOfAlbum, 1)
        // Tapping row 1 must play that row's song, whatever order the adapter lists them in.
        waitFor { music.getCurrentSong()?.title == screen.adapter.items[1].title }
    }

    @Test
    fun artistScreenOpensFromItsStartAndListsTheArtistsSongs() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // start() launches the screen from the host. Its intent is taken from the host's shadow
        // and used to build the screen, so the extras are exactly the ones start() set.
        ViewArtistActivity.start(host, "Ann")
        val intent = shadowOf(host).nextStartedActivity
        // Built by hand, so it is added to opened for tearDown.
        val screen = Robolectric.buildActivity(ViewArtistActivity::class.java, intent).setup().also { opened += it }.get()
        waitFor { screen.artistAdapter.itemCount == 2 }
        assertEquals("Ann", screen.contentBinding!!.tvArtistName.text.toString())
        // Both songs are by Ann.
        assertEquals("2 songs", screen.contentBinding!!.tvSongCount.text.toString())
    }

    @Test
    fun folderScreenListsTheFolderAndItsMoreButtonOpensTheFolderMenu() {
        // The folder path goes as a plain string extra, not in a bundle.
        val screen = open(ViewFolderActivity::class.java, extra = "folderPath" to temp.root.path)
        waitFor { screen.adapter.itemCount == 2 }
        // The screen shows the folder's own name, the last part of the path.
        assertEquals(temp.root.name, screen.binding!!.tvFolderName.text.toString())
        screen.binding!!.ivMore.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val menu = screen.supportFragmentManager.findFragmentByTag("FolderMoreDialog") as FolderMoreDialog
        // The folder menu shows 7 rows.
        assertEquals(7, menu.sheetBinding!!.menu.childCount)
    }

    @Test
    fun genreLastAddedAndPlaylistScreensListTheirSongs() {
        val genre = open(ViewGenreActivity::class.java, Bundle().apply { putString("genresKey", "Rock") })
        waitFor { genre.adapter.itemCount == 2 }
        assertEquals("Rock", genre.binding!!.tvViewGenreActivityTittle.text.toString())

        val lastAdded = open(LastAddedActivity::class.java)
        waitFor { lastAdded.adapter.itemCount == 2 }

        // createPlaylistAndAddSong returns the new playlist's id, which the screen reads from
        // playlistIdKey.
        val id = runBlocking { component().playlistUseCase().createPlaylistAndAddSong("Mix", songs()) }
        val playlist = open(ViewPlaylistActivity::class.java, Bundle().apply { putString("playlistIdKey", id) })
        waitFor { playlist.binding!!.list.adapter!!.itemCount == 2 }
    }

    @Test
    fun songRowsMoreButtonsOpenTheSongMenu() {
        // The album and artist screens' menus leave out "go to album/artist" (DialogAction 12 and 13).
        val album = open(ViewAlbumActivity::class.java, Bundle().apply { putString("albumNameKey", "First") })
        waitFor { album.adapter.itemCount == 2 }
        // 9 rows here against 11 for last added below: the two entries the comment above names are
        // missing.
        assertEquals(9, songMenuRows(album, album.adapter, album.contentBinding!!.viewListOfAlbum))
        // Opened here through a bundle under artistsKey, unlike the start() route in the artist
        // test.
        val artist = open(ViewArtistActivity::class.java, Bundle().apply { putString("artistsKey", "Ann") })
        waitFor { artist.artistAdapter.itemCount == 2 }
        assertEquals(9, songMenuRows(artist, artist.artistAdapter, artist.contentBinding!!.rvSongs))
        val lastAdded = open(LastAddedActivity::class.java)
        waitFor { lastAdded.adapter.itemCount == 2 }
        assertEquals(11, songMenuRows(lastAdded, lastAdded.adapter, lastAdded.contentBinding!!.rvMusic))
    }

    @Test
    fun recentMostPlayedAndFavoriteScreensShowTheirLists() {
        // Only Alpha is a favorite, since the songs are sorted by title before take(1).
        runBlocking { component().favoriteUseCase().insertFavorites(songs().take(1)) }
        val favorite = open(MyFavoriteActivity::class.java)
        waitFor { favorite.adapter.itemCount == 1 }
        // The empty view is hidden once the list has its one row.
        assertEquals(android.view.View.GONE, favorite.contentBinding!!.emptyView.visibility)
        favorite.contentBinding!!.btnMore.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val group = favorite.supportFragmentManager.findFragmentByTag("GroupSongsMoreFragment") as GroupSongsMoreFragment
        assertEquals(app.getString(com.pelnotra.music.R.string.remove_form_favorite), group.binding.title.text.toString())
        // The group menu opened from the favorites screen has 3 rows, titled with the
        // remove-from-favorite string.
        assertEquals(3, group.binding.menu.childCount)
        group.dismiss()
        tapRow(favorite.adapter, favorite.contentBinding!!.rvMusic, 0)
        // Row 0 is the only favorite, so Alpha plays.
        waitFor { music.getCurrentSong()?.title == "Alpha" }

        val most = open(MostPlayerActivity::class.java)
        // The song just played may already count as played: the screen shows either its list or its empty view.
        waitFor { most.contentBinding!!.emptyView.visibility == android.view.View.VISIBLE || most.adapter.itemCount > 0 }
        val recent = open(RecentPlayedActivity::class.java)
        // The recent screen is only checked for its list being shown, not for its rows.
        assertTrue(recent.contentBinding!!.listSong.isShown)
    }

    @Test
    fun moreMenusShowTheirItemAndTheAlbumsPlayRowPlaysAndCloses() {
        val host = open(ViewAlbumActivity::class.java, Bundle().apply { putString("albumNameKey", "First") })
        val fm = host.supportFragmentManager
        val cover = songs().first()
        // Each menu is built directly with its item's name, a count of 2 and, where it takes them,
        // the cover song's path and the song itself.
        val menus = listOf<DialogFragment>(
            ArtistsMoreDialog("Ann", 2, cover.data, { }, cover),
            GenresMoreDialog("Rock", 2),
            PlaylistMoreMenuSheet("id", "Mix", 2, cover.data, "id", cover),
            AlbumMoreDialog("First", 2, cover.data, cover),
        )
        for (menu in menus) {
            // Each is shown under its class's simple name as the tag.
            menu.show(fm, menu.javaClass.simpleName)
            shadowOf(Looper.getMainLooper()).idle()
            // Every menu's view is bound as MoreDialogBinding, so each must hold that binding's
            // views.
            val binding = menu.view!!.let { MoreDialogBinding.bind(it) }
            assertEquals("2 songs", binding.count.text.toString())
            // At least 7 rows, since the four menus differ in how many they show.
            assertTrue(binding.menu.childCount >= 7)
        }
        // The album menu was shown last.
        val album = menus.last() as AlbumMoreDialog
        assertEquals("First", album.sheetBinding!!.title.text.toString())
        (album.sheetBinding!!.menu.getChildAt(0) as TextView).performClick()
        // Waits until the menu is no longer added and the current song belongs to album First.
        waitFor { !album.isAdded && music.getCurrentSong()?.album == "First" }
    }
}
