/*
 * Drives the genres and folders screens under Robolectric and checks their lists, counts, sort
 * order, playback queue and the dialogs each tap opens. The data is three tagged WAV files in two
 * subfolders of a temporary folder, served through MediaStoreProvider. Activities are built
 * through start or page, which record their controllers in opened so that tearDown can shut them
 * down and release the player. The helpers rows, texts and shown turn on-screen state into plain
 * values: the row views of a laid-out list, a row's strings, and a dialog fragment once its dialog
 * is showing. The menu tests chain their actions, so each expected queue depends on the step
 * before it.
 */
package genres

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.genre.listener.GenreClickHandler
import app.prefs.AppPreferences
import app.songs.FolderItem
import app.songs.GenreItem
import com.pelnotra.music.app.ui.activity.main.MainPageData
import com.pelnotra.music.app.ui.activity.main.folder.PageFolder
import com.pelnotra.music.app.ui.activity.main.genres.PageGenres
import com.pelnotra.music.app.ui.activity.main.main.MainActivity
import com.pelnotra.music.app.ui.activity.view_folder.ViewFolderActivity
import com.pelnotra.music.app.ui.activity.view_grenres.ViewGenreActivity
import com.pelnotra.music.app.ui.dialog.AddToPlaylistBottomSheet
import com.pelnotra.music.app.ui.dialog.DeleteMusicDialog
import com.pelnotra.music.app.ui.dialog.FolderMoreDialog
import com.pelnotra.music.app.ui.dialog.GenresMoreDialog
import com.pelnotra.music.app.ui.dialog.MoreMenuSheet
import com.pelnotra.music.app.ui.dialog.SongMoreDialog
import com.pelnotra.music.app.ui.dialog.SortSheet
import databinding.ItemSongSelectForRecommendBinding
import databinding.MoreDialogBinding
import di.component
import di.waitFor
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
import org.robolectric.shadows.ShadowToast

/** The genres and folders tabs, their sort sheets, detail screens and "more" menus, as the program opens them. */
@RunWith(RobolectricTestRunner::class)
class GenresFoldersTest {
    /**
     * TemporaryFolder makes a fresh directory before each test and deletes it afterwards, so the
     * audio files never outlive a test.
     */
    @get:Rule
    val temp = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Controllers of the activities built by start and page, in build order; recreatedCloses takes
     * the last one, and tearDown shuts every one down.
     */
    private val opened = mutableListOf<ActivityController<*>>()
    /**
     * A getter, so each use asks component() for the music controller again instead of keeping
     * one.
     */
    private val music get() = component().musicController.get()

    @Before
    fun setUp() {
        // The sort tests read the chosen sort order back from this preferences file.
        AppPreferences.preferences = app.getSharedPreferences("genres-folders", Context.MODE_PRIVATE)
        // Folder "rock": Alpha and Bravo (Rock); folder "jazz": Charlie (Jazz).
        writeTaggedWav(temp.root.resolve("rock"), "a.wav", "Alpha", "Ann", "First", "Rock", 60)
        writeTaggedWav(temp.root.resolve("rock"), "b.wav", "Bravo", "Ann", "First", "Rock", 60)
        writeTaggedWav(temp.root.resolve("jazz"), "c.wav", "Charlie", "Bob", "Second", "Jazz", 60)
        // The provider's folder is assigned before the provider is registered under the authority
        // "media".
        MediaStoreProvider.folder = temp.root
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
    }

    @After
    fun tearDown() {
        // Pause, stop and destroy, in the order Android runs them after a resumed activity.
        opened.forEach { it.pause().stop().destroy() }
        // The player is released after each test, whichever test ran.
        music.playback.player.release()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Builds whichever activity class the intent names, such as one taken from nextStartedActivity
     * or built by hand. The cast to T is unchecked, so a wrong T fails only where the result is
     * used. setup() takes the activity through create, start and resume and makes it visible.
     */
    private fun <T : FragmentActivity> start(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(type, intent).setup().also { opened += it }.get()
    }

    /** The main screen turned to [tab]; returns its page. */
    private fun <T> page(tab: MainPageData): Pair<MainActivity, T> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { opened += it }.get()
        // Switches tabs without a smooth scroll.
        main.contentBinding!!.viewPager.setCurrentItem(tab.page, false)
        // The tab's fragment is looked up by the tag "f" followed by its page number, e.g. "f2"
        // for page 2, and the wait lasts until its view is shown.
        waitFor { main.supportFragmentManager.findFragmentByTag("f${tab.page}")?.view?.isShown == true }
        @Suppress("UNCHECKED_CAST")
        return main to main.supportFragmentManager.findFragmentByTag("f${tab.page}") as T
    }

    /** The list laid out as on screen: its rows' views. */
    private fun rows(list: RecyclerView): List<View> {
        // Measuring and laying out at 1080 by 1920 makes the list create its view holders. A row
        // that would fall below that height has no holder, and the !! on it would throw.
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /**
     * Walks the views depth-first in child order, so a genre row yields its name and then its
     * count, e.g. ["Jazz", "1 song"].
     */
    private fun texts(row: View): List<String> = mutableListOf<String>().also { out ->
        fun walk(v: View) {
            if (v is TextView) out += v.text.toString()
            if (v is android.view.ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        walk(row)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : DialogFragment> FragmentActivity.shown(tag: String): T {
        // Waits until the fragment under the tag is a DialogFragment whose dialog is showing. A
        // fragment of another type under that tag throws ClassCastException.
        waitFor { (supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.dialog?.isShowing == true }
        return supportFragmentManager.findFragmentByTag(tag) as T
    }

    /** The last screen recreated (as by a rotation) with its menu [tag] open: the menu is made again, then closes. */
    private fun recreatedCloses(tag: String) {
        // opened.last() is the activity this test started most recently. After recreate(), the
        // check reads the new instance's fragment manager.
        val again = opened.last().recreate().get() as FragmentActivity
        waitFor { again.supportFragmentManager.findFragmentByTag(tag) == null }
    }

    /** Taps the sort sheet's [label] row, then Apply. */
    private fun applySort(sheet: SortSheet, label: String) {
        // Takes the first row whose texts include the label; if no row has it, first throws
        // NoSuchElementException.
        rows(sheet.binding.recyclerView).first { label in texts(it) }.performClick()
        sheet.binding.applyButton.performClick()
    }

    /** Taps the menu's row labelled [label]. */
    private fun MoreMenuSheet<MoreDialogBinding>.tap(label: String) {
        // Every child of the menu is cast to TextView, and only an exact text match is tapped.
        val menu = sheetBinding!!.menu
        (0 until menu.childCount).map { menu.getChildAt(it) as TextView }.first { it.text.toString() == label }.performClick()
    }

    private fun queueTitles() = music.getQueueSongs().map { it.title }

    /**
     * Each item is cast to GenreItem, so an item of another type would throw inside a waitFor
     * check.
     */
    private fun genreNames(page: PageGenres) = page.adapter.items.map { (it as GenreItem).genresData.genresName }
    private fun folderNames(page: PageFolder) = page.adapter.items.map { (it as FolderItem).folder.folderName }

    @Test
    fun theGenresTabListsTheGenresWithTheirCountsAndItsSortSheetReversesThem() {
        val (main, page) = page<PageGenres>(MainPageData.Genres)
        val b = page.binding!!
        // With no saved order, the genres are expected by name ascending: Jazz before Rock.
        waitFor { b.countLabel.text.toString() == "2 genres" && genreNames(page) == listOf("Jazz", "Rock") }
        // Each row shows the genre's name and then its count, "1 song" in the singular and "2
        // songs" in the plural.
        assertEquals(listOf(listOf("Jazz", "1 song"), listOf("Rock", "2 songs")), rows(b.genresList).map { texts(it) })
        b.sortButton.performClick()
        val sheet = main.shown<SortSheet>("DialogSortGenres")
        applySort(sheet, "Descending")
        waitFor { genreNames(page) == listOf("Rock", "Jazz") }
        // The sheet stores the picked label itself under "genre_sort_order_key".
        assertEquals("Descending", AppPreferences.preferences.getString("genre_sort_order_key", null))
        // After Apply the sort sheet is expected to be removed.
        waitFor { main.supportFragmentManager.findFragmentByTag("DialogSortGenres") == null }
    }

    @Test
    fun aGenreRowOpensTheGenreScreenWhereATapPlaysFromThatSong() {
        val (main, page) = page<PageGenres>(MainPageData.Genres)
        waitFor { genreNames(page) == listOf("Jazz", "Rock") }
        // Row 1 is Rock, because the list is ascending.
        rows(page.binding!!.genresList)[1].performClick()
        // Robolectric records the started intent without launching it, so the test pops it and
        // builds the genre screen from it.
        val screen = start<ViewGenreActivity>(shadowOf(main).nextStartedActivity)
        waitFor { screen.adapter.itemCount == 2 }
        assertEquals("Rock", screen.binding!!.tvViewGenreActivityTittle.text.toString())
        // The song is read from the adapter before the tap, so the check holds whatever order the
        // screen lists Alpha and Bravo in.
        val song = screen.adapter.items[1]
        rows(screen.binding!!.rvSongsList)[1].performClick()
        waitFor { music.getCurrentSong()?.title == song.title }
        assertEquals(setOf("Alpha", "Bravo"), queueTitles().toSet())
        // The screen's sort sheet (GenreClickHandler 4) puts its songs in the order picked.
        GenreClickHandler(screen, 4)(screen.binding!!.ivMore)
        applySort(screen.shown<SortSheet>("SongSortDialog"), "Descending")
        waitFor { screen.adapter.items.map { it.title } == listOf("Bravo", "Alpha") }
    }

    @Test
    fun theGenreRowsMenuPlaysQueuesSharesAndDeletesTheGenre() {
        val (main, page) = page<PageGenres>(MainPageData.Genres)
        waitFor { genreNames(page) == listOf("Jazz", "Rock") }
        /** Opens the menu of row [row] (0 Jazz, 1 Rock) by its button, taps [label] and waits for the menu to close. */
        fun menu(row: Int, label: String, count: String) {
            // The row's load_button opens that genre's menu.
            rows(page.binding!!.genresList)[row].findViewById<View>(com.pelnotra.music.app.R.id.load_button)!!.performClick()
            val menu = main.shown<GenresMoreDialog>("GenresMoreDialog")
            // count is the expected text of the menu's song count, e.g. "2 songs" for Rock.
            assertEquals(count, menu.sheetBinding!!.count.text.toString())
            menu.tap(label)
            // Waiting for removal keeps the next call from finding this menu under the same tag.
            waitFor { !menu.isAdded }
        }

        menu(0, "Play", "1 song")
        // Play on Jazz leaves only Charlie in the queue, playing.
        waitFor { queueTitles() == listOf("Charlie") && music.getCurrentSong()?.title == "Charlie" }
        // Play next on Rock inserts its two songs after the playing Charlie: three songs, with
        // Charlie first.
        menu(1, "Play next", "2 songs")
        waitFor { queueTitles().size == 3 }
        assertEquals("Charlie", queueTitles()[0])
        menu(1, "Shuffle", "2 songs")
        // Shuffle replaces the whole queue with Rock's songs in some order, so the titles are
        // compared sorted.
        waitFor { queueTitles().sorted() == listOf("Alpha", "Bravo") }
        menu(0, "Add to queue", "1 song")
        // Add to queue appends Charlie at the end: Alpha and Bravo in either order, then Charlie.
        waitFor { queueTitles().size == 3 && queueTitles().last() == "Charlie" }

        menu(1, "Add to playlist", "2 songs")
        // The playlist sheet is dismissed straight away, so it does not sit over the next menu.
        assertEquals(setOf("Alpha", "Bravo"), main.shown<AddToPlaylistBottomSheet>("AddToGenresBottomSheet").songs.map { it.title }.toSet())
        (main.supportFragmentManager.findFragmentByTag("AddToGenresBottomSheet") as DialogFragment).dismiss()

        menu(1, "Share", "2 songs")
        // The share intent is read from the application's shadow.
        val share = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // The chooser wraps an intent whose EXTRA_STREAM list holds one Uri per Rock song, two in
        // all.
        assertEquals(2, share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableArrayListExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.size)

        menu(1, "Delete", "2 songs")
        // Delete only opens the confirmation dialog with Rock's songs. It is never confirmed, so
        // the files stay.
        assertEquals(setOf("Alpha", "Bravo"), main.shown<DeleteMusicDialog>("DeleteMusicDialog").songs.map { it.title }.toSet())
    }

    @Test
    fun anEmptyGenresMenuSaysSoAndPlaysNothing() {
        // The intent is built by hand for the genre "Blues", which none of the three files
        // carries.
        val screen = start<ViewGenreActivity>(Intent(app, ViewGenreActivity::class.java)
            .putExtra("bundle", android.os.Bundle().apply { putString("genresKey", "Blues") }))
        // The view model must have taken the name from the bundle before the menu is used.
        waitFor { screen.viewModel.genreName.value == "Blues" }
        screen.binding!!.ivMore.performClick()
        val menu = screen.shown<GenresMoreDialog>("GenresMoreDialog")
        assertEquals("0 songs", menu.sheetBinding!!.count.text.toString())
        menu.tap("Play")
        waitFor { !menu.isAdded }
        // Playing an empty genre shows this toast and starts nothing.
        assertEquals("No audio file found", ShadowToast.getTextOfLatestToast())
        assertEquals(null, music.getCurrentSong())
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) // past the safe click's interval
        // The menu is opened again so that the recreation happens with it open.
        screen.binding!!.ivMore.performClick()
        screen.shown<GenresMoreDialog>("GenresMoreDialog")
        recreatedCloses("GenresMoreDialog")
    }

    @Test
    fun theFoldersTabListsTheFoldersWithTheirCountsAndItsSortSheetReversesThem() {
        val (main, page) = page<PageFolder>(MainPageData.Folders)
        val b = page.binding!!
        // The folder names are the directory names, listed ascending.
        waitFor { b.countLabel.text.toString() == "2 folders" && folderNames(page) == listOf("jazz", "rock") }
        val rock = temp.root.resolve("rock").path
        // containsAll is used because the row can hold other texts as well. The second line joins
        // the count and the folder's full path with " | ".
        assertTrue(texts(rows(b.foldersList)[1]).containsAll(listOf("rock", "2 songs | $rock")))
        b.sortButton.performClick()
        applySort(main.shown<SortSheet>("FolderSortDialog"), "Descending")
        waitFor { folderNames(page) == listOf("rock", "jazz") }
        // The order is saved under its own key, separate from the genre sort.
        assertEquals("Descending", AppPreferences.preferences.getString("folder_sort_order_key", null))
    }

    @Test
    fun aFolderRowOpensTheFolderScreenWhosePlayShuffleAndRowsPlayItsSongs() {
        val (main, page) = page<PageFolder>(MainPageData.Folders)
        waitFor { folderNames(page) == listOf("jazz", "rock") }
        // Row 1 is rock, because the list is ascending.
        rows(page.binding!!.foldersList)[1].performClick()
        val screen = start<ViewFolderActivity>(shadowOf(main).nextStartedActivity)
        val b = screen.binding!!
        waitFor { screen.adapter.itemCount == 2 }
        assertEquals("rock", b.tvFolderName.text.toString())
        // The header counts the folder's two songs.
        assertEquals("2 songs", b.countText.text.toString())
        b.ivPlay.performClick()
        // The Play button starts the first song listed.
        waitFor { music.getCurrentSong()?.title == screen.adapter.items[0].title }
        val second = screen.adapter.items[1]
        // Tapping a row plays that row's song.
        rows(b.rvSongs)[1].performClick()
        waitFor { music.getCurrentSong()?.title == second.title }
        // A row's more button opens the song menu for that song.
        ItemSongSelectForRecommendBinding.bind(rows(b.rvSongs)[1]).buttonRemoveItem.performClick()
        assertEquals(second, screen.shown<SongMoreDialog>("SongMoreDialog").songData)
    }

    @Test
    fun theFolderMenuPlaysQueuesSharesAndDeletesTheFolder() {
        // Each screen is opened from the folderPath extra, and the helper waits until its songs
        // have loaded. rock is built after jazz, so it is last in opened.
        fun screen(name: String) = start<ViewFolderActivity>(
            Intent(app, ViewFolderActivity::class.java).putExtra("folderPath", temp.root.resolve(name).path)
        ).also { screen -> waitFor { screen.adapter.itemCount > 0 } }
        val jazz = screen("jazz")
        val rock = screen("rock")
        /** Opens the screen's folder menu by its more button, taps [label] and waits for the menu to close. */
        fun menu(screen: ViewFolderActivity, label: String): FolderMoreDialog {
            // The clock is moved on before every tap, because the menu is opened repeatedly.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) // past the safe click's interval
            screen.binding!!.ivMore.performClick()
            val menu = screen.shown<FolderMoreDialog>("FolderMoreDialog")
            // The menu's title is the path's last segment, e.g. ".../rock" gives "rock".
            assertEquals(screen.folderPath.substringAfterLast('/'), menu.sheetBinding!!.title.text.toString())
            menu.tap(label)
            waitFor { !menu.isAdded }
            return menu
        }

        menu(jazz, "Play")
        // Play on jazz leaves Charlie alone in the queue, playing.
        waitFor { queueTitles() == listOf("Charlie") && music.getCurrentSong()?.title == "Charlie" }
        menu(rock, "Play next")
        // Play next on rock puts its two songs after Charlie, which stays first.
        waitFor { queueTitles().size == 3 }
        assertEquals("Charlie", queueTitles()[0])
        menu(rock, "Shuffle")
        // Shuffle swaps in rock's songs in some order.
        waitFor { queueTitles().sorted() == listOf("Alpha", "Bravo") }
        menu(jazz, "Add to queue")
        // Add to queue appends Charlie last.
        waitFor { queueTitles().size == 3 && queueTitles().last() == "Charlie" }
        menu(rock, "Add to playlist")
        // Only the count is checked here, rock's two songs, and the sheet is then dismissed for
        // the next menu.
        assertEquals(2, rock.shown<AddToPlaylistBottomSheet>("AddToFolderBottomSheet").songs.size)
        (rock.supportFragmentManager.findFragmentByTag("AddToFolderBottomSheet") as DialogFragment).dismiss()
        menu(rock, "Share")
        // Only the chooser action is checked for the folder share.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).nextStartedActivity.action)
        menu(rock, "Delete")
        // The confirmation dialog lists two songs and is dismissed unconfirmed.
        assertEquals(2, rock.shown<DeleteMusicDialog>("DeleteMusicDialog").songs.size)
        (rock.supportFragmentManager.findFragmentByTag("DeleteMusicDialog") as DialogFragment).dismiss()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        // The menu is reopened on rock, the controller that recreatedCloses takes as
        // opened.last().
        rock.binding!!.ivMore.performClick()
        rock.shown<FolderMoreDialog>("FolderMoreDialog")
        recreatedCloses("FolderMoreDialog")
    }
}
