/*
 * Opens the scan, select, folder, search and artist screens and several dialogs under Robolectric
 * against two WAV files titled A and B, then checks what arrives through state and events. setUp
 * writes the files, points the test media provider at the temporary folder and reads the songs
 * once into songs; later tests build their intents and posted events from that list. shown waits
 * for a tagged fragment's view and returns the fragment, row picks a menu entry by its string
 * resource, open builds an activity through setup, and folder opens the folder screen on the
 * directory that holds the first song.
 */
package glue

import di.waitFor
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.data.SongData
import app.songs.AlbumItem
import app.event.EventBus
import app.state.SongUpdateHolder
import com.pelnotra.music.app.R
import com.pelnotra.music.app.ui.activity.scan_song.ScanMusicActivity
import com.pelnotra.music.app.ui.activity.scan_song.SelectFromScanedSongsActivity
import com.pelnotra.music.app.ui.activity.search.SearchActivity
import com.pelnotra.music.app.ui.activity.view_artist.ViewArtistActivity
import com.pelnotra.music.app.ui.activity.view_folder.ViewFolderActivity
import com.pelnotra.music.app.ui.dialog.AddToPlaylistBottomSheet
import com.pelnotra.music.app.ui.dialog.AlbumMoreDialog
import com.pelnotra.music.app.ui.dialog.DeleteMusicDialog
import com.pelnotra.music.app.ui.dialog.FolderMoreDialog
import com.pelnotra.music.app.ui.dialog.SongInformationDialog
import di.ClearScreens
import di.component
import events.SongUpdated
import kotlinx.coroutines.runBlocking
import mediastore.MediaStoreProvider
import mediastore.writeTaggedWav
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
import java.time.Duration

/** The screens and dialogs that react through `app.player.ui.FlowDispatcher`, and the scan screens. */
@RunWith(RobolectricTestRunner::class)
class G3GlueTest {
    @get:Rule val temp = TemporaryFolder()
    @get:Rule val clear = ClearScreens()
    /**
     * Assigned in setUp in the order the repository returns. For that reason the tests sort titles
     * before comparing and do not rely on the positions.
     */
    private lateinit var songs: List<SongData>
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Named 0.wav and 1.wav by index, with titles A and B; both are by Ann on album First,
        // giving one artist, one album and one folder.
        listOf("A", "B").forEachIndexed { i, t -> writeTaggedWav(temp.root, "$i.wav", t, "Ann", "First", "Rock", 60) }
        MediaStoreProvider.folder = temp.root
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        // Read only after the provider is registered, otherwise the repository would have no
        // library to list.
        songs = runBlocking { component().localSongRepository.get().getAllSongs() }
    }


    /**
     * reified lets the cast use the caller's type. The fragment is looked up a second time because
     * the waitFor condition does not keep what it found.
     */
    private inline fun <reified T> FragmentActivity.shown(tag: String): T {
        waitFor { supportFragmentManager.findFragmentByTag(tag)?.view != null }
        return supportFragmentManager.findFragmentByTag(tag) as T
    }

    /**
     * Every child is cast to TextView, so any other kind of child throws. first throws if no row's
     * text equals the label's string.
     */
    private fun LinearLayout.row(label: Int) =
        (0 until childCount).map { getChildAt(it) as TextView }.first { it.text == context.getString(label) }

    /**
     * The default intent carries no extras, which is how the scan, select and search screens are
     * opened.
     */
    private fun <T : android.app.Activity> open(type: Class<T>, intent: Intent = Intent(app, type)): T =
        Robolectric.buildActivity(type, intent).setup().get()

    private fun folder() = open(ViewFolderActivity::class.java,
        Intent(app, ViewFolderActivity::class.java).putExtra("folderPath", songs.first().data.substringBeforeLast('/')))

    @Test
    fun scanFindsTheSongsAndTheSelectScreenCountsThem() {
        val scan = open(ScanMusicActivity::class.java)
        val b = scan.binding!!
        b.btnScan.performClick()
        // The scan button is hidden while the scan view is shown; the assertion after the hand-off
        // shows it visible again once the scan ends.
        waitFor { b.jsonScan.visibility == View.VISIBLE && b.btnScan.visibility == View.GONE }
        // FlowDispatcher kind 4: the scan's result goes to the select screen through SongUpdateHolder.
        waitFor { shadowOf(app).peekNextStartedActivity()?.component?.className == SelectFromScanedSongsActivity::class.java.name }
        // Both titles must be in the holder before the select screen is opened.
        assertEquals(listOf("A", "B"), SongUpdateHolder.songs.map { it.title }.sorted())
        assertEquals(View.VISIBLE, b.btnScan.visibility)

        // Unlike the peek above, nextStartedActivity takes the intent off the queue and reuses it
        // to open the select screen.
        val select = open(SelectFromScanedSongsActivity::class.java, shadowOf(app).nextStartedActivity)
        val s = select.binding!!
        assertEquals("2 songs found", s.songCountTextView.text.toString())
        // Creating a playlist stays disabled until something is selected.
        assertTrue(!s.createPlaylistButton.isEnabled)
        s.selectAllCheckbox.performClick()
        waitFor { s.createPlaylistButton.isEnabled }
        // The live data carries the selected count, which is 2 after select all.
        assertEquals(2, select.viewModel.songsLiveData.value)
    }

    @Test
    fun albumMenuAddToPlaylistOpensThePlaylistSheetAndCloses() {
        val screen = folder()
        // Shown over the folder screen, which only serves as a host for the dialog.
        AlbumMoreDialog("First", 2, songs.first().data, songs.first()).show(screen.supportFragmentManager, "AlbumMoreDialog")
        val menu = screen.shown<AlbumMoreDialog>("AlbumMoreDialog")
        menu.sheetBinding!!.menu.row(R.string.menu_add_to_playlist).performClick()
        // The sheet's tag is AddToAlbumBottomSheet even though its class is
        // AddToPlaylistBottomSheet.
        val sheet = screen.shown<AddToPlaylistBottomSheet>("AddToAlbumBottomSheet")
        assertEquals(listOf("A", "B"), sheet.songs.map { it.title }.sorted())
        // The menu must close itself once the sheet is open.
        waitFor { screen.supportFragmentManager.findFragmentByTag("AlbumMoreDialog") == null }
    }

    @Test
    fun folderScreenCountsItsSongsShowsNewTagsAndItsMenuAsksToDelete() {
        val screen = folder()
        val b = screen.binding!!
        // The count text is built from both files in the folder.
        waitFor { b.countText.text.toString() == "2 songs" }
        // FlowDispatcher kinds 13 then 12: a song with new tags replaces its row.
        runBlocking { EventBus.post(SongUpdated(songs.first().copy(title = "Renamed"))) }
        waitFor { screen.adapter.items.any { it.title == "Renamed" } }

        b.ivMore.performClick()
        val menu = screen.shown<FolderMoreDialog>("FolderMoreDialog")
        menu.sheetBinding!!.menu.row(R.string.menu_delete).performClick()
        val delete = screen.shown<DeleteMusicDialog>("DeleteMusicDialog")
        // Delete from the folder menu covers every song in the folder, not only the first.
        assertEquals(2, delete.songs.size)
    }

    @Test
    fun songInformationShowsTheSongsNewTitle() {
        val screen = folder()
        // The folder screen only hosts the dialog.
        SongInformationDialog(songs.first()).show(screen.supportFragmentManager, "SongInformationDialog")
        val info = screen.shown<SongInformationDialog>("SongInformationDialog")
        // Another song's change leaves it; its own shows.
        runBlocking { EventBus.post(SongUpdated(songs.last().copy(title = "Other"))) }
        runBlocking { EventBus.post(SongUpdated(songs.first().copy(title = "New"))) }
        // The final title must be New, which also shows that the earlier event for the other song
        // did not replace this dialog's song.
        waitFor { info.requireBinding().title.text.toString() == "New" }
    }

    @Test
    fun searchShowsTheResultsTheNoResultTitlesAndTheEmptyPane() {
        val search = open(SearchActivity::class.java)
        val b = search.binding!!
        // The query is entered only by setting the text; no button is pressed.
        b.searchEditText.setText("A")
        waitFor { b.resultsContainer.visibility == View.VISIBLE }
        assertEquals(View.GONE, b.noResultContainer.visibility)
        // A matches the song titled A.
        assertTrue(search.resultsManager.results.songList.any { it.title == "A" })

        b.searchEditText.setText("zzz")
        waitFor { b.noResultContainer.visibility == View.VISIBLE }
        assertEquals(View.GONE, b.resultsContainer.visibility)
        // With no match, the songs title repeats the query followed by " - Songs".
        assertEquals("zzz - Songs", b.songsTitle.value.text.toString())

        b.searchEditText.setText("")
        // Clearing the query must show the empty pane and hide the no-result pane left from the
        // previous query.
        waitFor { b.emptyContainer.visibility == View.VISIBLE && b.noResultContainer.visibility == View.GONE }
    }

    @Test
    fun artistScreenListsTheSongsAndKeepsTheAlbums() {
        // The artist name travels inside a bundle under the extra "bundle", keyed artistsKey.
        val intent = Intent(app, ViewArtistActivity::class.java).putExtra("bundle", Bundle().apply { putString("artistsKey", "Ann") })
        val screen = open(ViewArtistActivity::class.java, intent)
        // Both songs are on album First, so the song adapter must hold exactly one AlbumItem, and
        // singleOrNull rejects two.
        waitFor { screen.songAdapter.items.filterIsInstance<AlbumItem>().singleOrNull()?.album?.albumName == "First" }
        waitFor { screen.artistAdapter.items.size == 2 }
    }
}
