/*
 * Opens the main screen over three 40 s songs that share one artist, album, genre and folder. It
 * checks the page class behind each pager tab, the counts four of the pages show, and the sort
 * sheet each page's sort button opens. page() turns the pager without animation and waits until
 * the fragment tagged "f" plus the page index is shown. That is the tag ViewPager2's
 * FragmentStateAdapter gives its pages. After each test the activity is destroyed and the music
 * controller's player is released.
 */
package screens

import di.waitFor
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.prefs.AppPreferences
import com.pelnotra.music.app.ui.activity.main.MainPageData
import com.pelnotra.music.app.ui.activity.main.albums.PageAlbums
import com.pelnotra.music.app.ui.activity.main.artist.PageArtists
import com.pelnotra.music.app.ui.activity.main.folder.PageFolder
import com.pelnotra.music.app.ui.activity.main.for_you.PageForYou
import com.pelnotra.music.app.ui.activity.main.genres.PageGenres
import com.pelnotra.music.app.ui.activity.main.main.MainActivity
import com.pelnotra.music.app.ui.activity.main.playlist.PagePlaylists
import com.pelnotra.music.app.ui.activity.main.songs.PageSongs
import com.pelnotra.music.app.ui.activity.main.video.PageVideos
import com.pelnotra.music.app.ui.dialog.SortSheet
import di.component
import java.time.Duration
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

@RunWith(RobolectricTestRunner::class)
class AScreensTest {
    @get:Rule
    val temp = TemporaryFolder()
    /**
     * Read at construction; JUnit makes a new instance for each test, so this is that test's
     * application.
     */
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun setUp() {
        AppPreferences.preferences = app.getSharedPreferences("a_screens", Context.MODE_PRIVATE)
        // The shared tags give the counts the first test expects: 3 songs, 1 album, 1 artist, 1
        // folder.
        listOf("Alpha", "Bravo", "Charlie").forEach { writeTaggedWav(temp.root, "$it.wav", it, "Ann", "First", "Rock", 40) }
        MediaStoreProvider.folder = temp.root
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        // Built only after the provider is registered, so the pages load these songs.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    @After
    fun tearDown() {
        controller.destroy()
        // The player is reached through the component's music controller, not the activity, and is
        // released after the activity is destroyed.
        component().musicController.get().playback.player.release()
    }


    /** Turns the main screen's pager to the tab and returns the page the pager shows there. */
    private fun page(tab: MainPageData): Fragment {
        val activity = controller.get()
        // false jumps straight to the tab without a smooth-scroll animation.
        activity.contentBinding!!.viewPager.setCurrentItem(tab.page, false)
        var page: Fragment? = null
        waitFor {
            // ViewPager2 tags a page "f" plus its item id, which here is the page index.
            page = activity.supportFragmentManager.findFragmentByTag("f${tab.page}")
            // isShown needs the view attached and every ancestor visible, so the wait ends only
            // once the page is really on screen.
            page?.view?.isShown == true
        }
        return page!!
    }

    private fun text(view: View, id: String): String =
        view.findViewById<TextView>(view.resources.getIdentifier(id, "id", app.packageName))!!.text.toString()

    @Test
    fun mainScreenShowsEachTabsPage() {
        val expected = listOf(
            PageForYou::class, PageSongs::class, PageAlbums::class, PageArtists::class,
            PagePlaylists::class, PageFolder::class, PageGenres::class, PageVideos::class
        )
        // expected is indexed by each entry's page number, so its order must follow the page
        // numbers: For You at 0 through Videos at 7.
        MainPageData.entries.forEach { assertEquals(expected[it.page], page(it)::class) }
        // The pages show what their ViewModels read from the library.
        val songs = page(MainPageData.Songs).requireView()
        // Each count text is filled in after its ViewModel loads, so it is awaited before it is
        // asserted.
        waitFor { text(songs, "tv_song_count") == "3 songs" }
        assertEquals("3 songs", text(songs, "tv_song_count"))
        val albums = page(MainPageData.Albums).requireView()
        waitFor { text(albums, "count_text") == "1 album" }
        assertEquals("1 album", text(albums, "count_text"))
        val artists = page(MainPageData.Artists).requireView()
        waitFor { text(artists, "artist_count") == "1 artist" }
        assertEquals("1 artist", text(artists, "artist_count"))
        val folders = page(MainPageData.Folders).requireView()
        waitFor { text(folders, "count_label") == "1 folder" }
        assertEquals("1 folder", text(folders, "count_label"))
    }

    @Test
    fun eachPagesSortButtonOpensItsSortSheet() {
        // Artists opens the same sheet tag as Albums.
        val sheets = mapOf(
            MainPageData.Songs to "SongSortDialog", MainPageData.Albums to "DialogSortAlbumSheet",
            MainPageData.Artists to "DialogSortAlbumSheet", MainPageData.Playlists to "DialogSortPlaylistSheet",
            MainPageData.Folders to "FolderSortDialog", MainPageData.Genres to "DialogSortGenres"
        )
        val fm = controller.get().supportFragmentManager
        sheets.forEach { (tab, tag) ->
            val view = page(tab).requireView()
            // Every page in the map must have a view with the sort_button id.
            view.findViewById<View>(view.resources.getIdentifier("sort_button", "id", app.packageName))!!.performClick()
            var sheet: SortSheet? = null
            waitFor {
                // The sheet is found by tag once added, and the wait continues until its dialog is
                // showing.
                sheet = fm.findFragmentByTag(tag) as SortSheet?
                sheet?.dialog?.isShowing == true
            }
            assertTrue(sheet!!.binding.applyButton.isShown)
            sheet!!.binding.closeButton.performClick()
            // After close, the sheet leaves the fragment manager, and its dialog is either gone or
            // no longer showing.
            waitFor { fm.findFragmentByTag(tag) == null }
            assertTrue((sheet as DialogFragment).dialog == null || !sheet!!.dialog!!.isShowing)
        }
    }
}
