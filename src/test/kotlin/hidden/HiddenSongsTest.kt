/*
 * Drives HiddenSongActivity and SelectHiddenSongActivity from their own buttons and menus to check
 * sorting, preview playback, unhiding, delete offers, hiding a picked folder and the effect on the
 * main screen's songs tab. setUp rebuilds a Music folder on primary external storage with four
 * WAVs, two of them in a Voice subfolder, serves it through MediaStoreProvider and keeps the full
 * library in songs. hide stores chosen songs as hidden, which takes them out of the repository's
 * getAllSongs. The helpers lay out rows, wait for tagged fragments, collect the TextViews of a
 * view tree and open a row's song menu to click an entry by its title.
 */
package hidden

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.provider.DocumentsContract
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.Player
import androidx.recyclerview.widget.RecyclerView
import app.data.SongData
import app.prefs.AppPreferences
import com.pelnotra.music.app.R
import com.pelnotra.music.app.model.BottomSheetMenuItem
import com.pelnotra.music.app.ui.activity.hidden_songs.HiddenSongActivity
import com.pelnotra.music.app.ui.activity.main.main.MainActivity
import com.pelnotra.music.app.ui.activity.main.MainPageData
import com.pelnotra.music.app.ui.activity.main.songs.PageSongs
import com.pelnotra.music.app.ui.activity.hidden_songs.SelectHiddenSongActivity
import com.pelnotra.music.app.ui.dialog.DeleteMusicDialog
import com.pelnotra.music.app.ui.dialog.DialogUnhideSongMore
import com.pelnotra.music.app.ui.dialog.SongMoreDialog
import com.pelnotra.music.app.ui.dialog.SongSortDialog
import di.ClearScreens
import di.component
import di.waitFor
import kotlinx.coroutines.runBlocking
import mediastore.MediaStoreProvider
import mediastore.writeTaggedWav
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The hidden-songs screen and its select screen, run from their own buttons. */
@RunWith(RobolectricTestRunner::class)
class HiddenSongsTest {
    @get:Rule val clear = ClearScreens()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The Music folder on primary external storage where setUp writes the library.
     */
    private lateinit var music: File
    /**
     * Snapshot of all four songs taken before any hiding, so hide can find every title.
     */
    private lateinit var songs: List<SongData>

    @Before
    fun setUp() {
        // The library lies on primary storage, as the folder picker's trees do; one folder holds two songs.
        music = File(Environment.getExternalStorageDirectory(), "Music").apply { deleteRecursively() }
        writeTaggedWav(music, "a.wav", "Alpha", "Ann", "First", "Rock", 90)
        writeTaggedWav(music, "b.wav", "Bravo", "Bob", "Second", "Jazz", 40)
        // Charlie and Delta go into Voice, the folder the folder tests pick as
        // "primary:Music/Voice".
        writeTaggedWav(File(music, "Voice"), "c.wav", "Charlie", "Cid", "Third", "Pop", 60)
        writeTaggedWav(File(music, "Voice"), "d.wav", "Delta", "Dan", "Third", "Pop", 50)
        MediaStoreProvider.folder = music
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        // Read once here, before any test hides songs.
        songs = runBlocking { component().localSongRepository.get().getAllSongs() }
    }

    /**
     * Picks songs by title from the snapshot; titles with no match are skipped.
     */
    private fun hide(vararg titles: String) =
        runBlocking { component().hiddenSongUseCase().insertHistorySongs(songs.filter { it.title in titles }) }

    private fun open(): HiddenSongActivity =
        Robolectric.buildActivity(HiddenSongActivity::class.java, Intent(app, HiddenSongActivity::class.java)).setup().get()

    private fun RecyclerView.row(position: Int): View {
        // measure(0, 0) passes unspecified specs; the layout at 720 by 1600 binds the visible
        // rows, and the !! fails for a row that is not bound.
        measure(0, 0); layout(0, 0, 720, 1600)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Reads the titles from the activity's songListModel, not from its adapter.
     */
    private fun HiddenSongActivity.titles() = songListModel.songs.map { it.title }

    private inline fun <reified T> FragmentActivity.shown(tag: String): T {
        // Waits until any fragment under tag has a view, then casts it to T.
        waitFor { supportFragmentManager.findFragmentByTag(tag)?.view != null }
        return supportFragmentManager.findFragmentByTag(tag) as T
    }

    /**
     * Depth first: a TextView (buttons included) counts itself, a ViewGroup yields its children's
     * TextViews in order, and any other view yields none.
     */
    private fun View.texts(): List<TextView> = when (this) {
        is TextView -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    private fun HiddenSongActivity.menu(position: Int, item: BottomSheetMenuItem) {
        binding!!.songList.row(position).findViewById<View>(R.id.song_check)!!.performClick()
        // first throws when no text in the menu equals the item's title.
        shown<SongMoreDialog>("SongMoreDialog").requireView().texts().first { it.text == item.title }.performClick()
    }

    @Test
    fun theListIsSortedAsTheSortSheetSays() {
        hide("Alpha", "Bravo", "Charlie")
        val screen = open()
        // The count shows the three hidden songs.
        waitFor { screen.binding!!.countText.text.toString() == "3" }
        // With no sort chosen the hidden list comes in title order.
        assertEquals(listOf("Alpha", "Bravo", "Charlie"), screen.titles())

        screen.binding!!.sortButton.performClick()
        val sort = screen.shown<SongSortDialog>("SongSortDialog")
        // Rows: Name, Duration, Size, Date added, Ascending, Descending.
        sort.binding.recyclerView.row(1).performClick()
        // Row 1 is Duration and row 5 is Descending; the result, Alpha, Charlie, Bravo, matches
        // the 90, 60 and 40 passed for them in setUp.
        sort.binding.recyclerView.row(5).performClick()
        sort.binding.applyButton.performClick()
        waitFor { screen.titles() == listOf("Alpha", "Charlie", "Bravo") }
        // The chosen order is stored as "Descending" under the hidden-song order key.
        assertEquals("Descending", AppPreferences.preferences.getString("hidden_song_sort_order_key", null))
    }

    @Test
    fun aTappedSongPreviewsSeeksAndStops() {
        hide("Alpha")
        val screen = open()
        val b = screen.binding!!
        waitFor { screen.titles() == listOf("Alpha") }
        // Tapping the row starts a preview on the view model's playerScreen player.
        b.songList.row(0).performClick()
        val preview = screen.getViewModel().playerScreen!!
        // Waits until the preview plays and the seek bar has moved.
        waitFor { preview.isPlaying && b.seekBar.progress > 0 }
        // The preview's media id is the song id as a string.
        assertEquals(songs.first { it.title == "Alpha" }.id.toString(), preview.currentMediaItem!!.mediaId)

        // Let go of the bar at its middle: the preview goes to the middle of the song.
        preview.pause()
        // The assertion below requires progress 500 to map to half of the song.
        b.seekBar.progress = 500
        // Setting progress from code does not call the listener, so its release callback is
        // invoked directly.
        shadowOf(b.seekBar).onSeekBarChangeListener.onStopTrackingTouch(b.seekBar)
        assertEquals(preview.duration / 2, preview.currentPosition)

        screen.menu(0, BottomSheetMenuItem.Stop)
        // The Stop entry returns the preview player to idle.
        assertEquals(Player.STATE_IDLE, preview.playbackState)
    }

    @Test
    fun theSelectScreenUnhidesAllPickedSongsAndTheyComeBack() {
        hide("Alpha", "Bravo")
        val screen = open()
        waitFor { screen.binding!!.countText.text.toString() == "2" }
        // Hidden songs are absent from the library, leaving Charlie and Delta.
        assertEquals(listOf("Charlie", "Delta"), runBlocking { component().localSongRepository.get().getAllSongs() }.map { it.title })

        screen.binding!!.selectButton.performClick()
        // The select button starts SelectHiddenSongActivity, and the same intent is reused to
        // build that screen.
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(SelectHiddenSongActivity::class.java.name, intent.component?.className)
        val select = Robolectric.buildActivity(SelectHiddenSongActivity::class.java, intent).setup().get()
        val s = select.binding!!
        waitFor { select.songAdapter.itemCount == 2 }
        // Nothing is picked yet, so the count reads zero and the recovery action is off.
        waitFor { s.countView.text.toString() == app.getString(R.string.hidden_selected_count, 0) }
        assertFalse(s.recoveryText.isEnabled)

        // Select all toggles: the first click picks both, the second clears them, the third leaves
        // both picked for the delete and unhide steps.
        s.selectAllIcon.performClick()
        waitFor { s.countView.text.toString() == app.getString(R.string.hidden_selected_count, 2) }
        assertTrue(s.recoveryText.isEnabled)
        s.selectAllIcon.performClick()
        waitFor { s.countView.text.toString() == app.getString(R.string.hidden_selected_count, 0) }
        s.selectAllIcon.performClick()

        // Delete offers the picked songs; unhide gives them back to the library.
        s.deletePermanentlyText.performClick()
        // The delete dialog receives exactly the picked songs.
        assertEquals(setOf("Alpha", "Bravo"), select.shown<DeleteMusicDialog>("DeleteMusicDialog").songs.map { it.title }.toSet())
        select.shown<DeleteMusicDialog>("DeleteMusicDialog").dismiss()
        s.recoveryText.performClick()
        // After unhiding, the select list empties and shows its empty view.
        waitFor { select.songAdapter.itemCount == 0 && s.emptyView.visibility == View.VISIBLE }
        // The hidden-songs screen below follows; every list has the songs again.
        waitFor { screen.binding!!.countText.text.toString() == "0" }
        // All four songs are back in the library.
        assertEquals(4, runBlocking { component().localSongRepository.get().getAllSongs() }.size)
    }

    @Test
    fun aSongsMenuDeletesOrUnhidesIt() {
        hide("Alpha", "Bravo")
        val screen = open()
        waitFor { screen.titles() == listOf("Alpha", "Bravo") }
        // Delete from row 1's menu offers only Bravo.
        screen.menu(1, BottomSheetMenuItem.Delete)
        assertEquals(listOf("Bravo"), screen.shown<DeleteMusicDialog>("DeleteMusicDialog").songs.map { it.title })
        screen.shown<DeleteMusicDialog>("DeleteMusicDialog").dismiss()

        // Unhide from row 0 takes Alpha off the hidden list and back into the library.
        screen.menu(0, BottomSheetMenuItem.Unhide)
        waitFor { screen.titles() == listOf("Bravo") }
        waitFor { runBlocking { component().localSongRepository.get().getAllSongs() }.any { it.title == "Alpha" } }
    }

    @Test
    fun aPickedFolderHidesItsSongs() {
        val screen = open()
        waitFor { screen.binding!!.countText.text.toString() == "0" }
        // The more button opens the sheet that holds the pick-folder entry.
        screen.binding!!.moreButton.performClick()
        val sheet = screen.shown<DialogUnhideSongMore>("DialogUnhideSongMore")
        sheet.requireView().texts().first { it.text == app.getString(R.string.unhide_pick_folder) }.performClick()
        // Picking a folder launches ACTION_OPEN_DOCUMENT_TREE for a result.
        val pick = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.intent.action)

        // Tree URI for the external storage documents provider; "primary:Music/Voice" names the
        // Voice folder where setUp wrote Charlie and Delta.
        val tree = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:Music/Voice")
        // Returns the tree as the picker's result, with read permission granted.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().setData(tree).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
        // The folder's two songs become hidden and leave the library, which keeps Alpha and Bravo.
        waitFor { screen.titles() == listOf("Charlie", "Delta") }
        assertEquals("2", screen.binding!!.countText.text.toString())
        assertEquals(listOf("Alpha", "Bravo"), runBlocking { component().localSongRepository.get().getAllSongs() }.map { it.title })
    }

    @Test
    fun hiddenSongsLeaveTheSongsTabAndComeBackWhenUnhidden() {
        // Kept as a controller so the finally block can destroy the main screen even when a wait
        // fails.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        try {
            main.get().contentBinding!!.viewPager.setCurrentItem(MainPageData.Songs.page, false)
            // Looks the fragment up again on each call, since it may not exist yet when the wait
            // starts.
            fun tab() = main.get().supportFragmentManager.findFragmentByTag("f${MainPageData.Songs.page}") as PageSongs?
            fun tabTitles() = tab()?.adapter?.items?.map { it.title }
            waitFor { tabTitles() == listOf("Alpha", "Bravo", "Charlie", "Delta") }

            val screen = open()
            // Calls checkSongsInFolder directly, skipping the picker used in the previous test.
            screen.checkSongsInFolder(DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:Music/Voice"))
            // Hiding Voice drops Charlie and Delta from the songs tab while the hidden screen
            // lists them.
            waitFor { tabTitles() == listOf("Alpha", "Bravo") && screen.titles() == listOf("Charlie", "Delta") }

            // Unhiding row 0, Charlie, brings it back into the songs tab in title order.
            screen.menu(0, BottomSheetMenuItem.Unhide)
            waitFor { tabTitles() == listOf("Alpha", "Bravo", "Charlie") }
        } finally {
            main.destroy()
            // Releases the shared player once the main screen is gone.
            component().musicController.get().playback.player.release()
        }
    }
}
