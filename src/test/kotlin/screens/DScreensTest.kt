/*
 * Robolectric tests that write two tagged WAV files into a temporary folder and serve them through
 * MediaStoreProvider under the "media" authority. Before each test they read the files back
 * through the local song repository. Each test then builds a screen the way the program starts it
 * and drives it through its views. The tests cover counting a selection, opening the delete, more,
 * add-to-playlist and create-playlist dialogs, hiding every song and unhiding one, loading a song
 * into the tag editor, and taking stars from the rate dialog. The shown helper waits until the
 * fragment with a given tag has built its view, so a dialog opened by a click is read only once
 * its layout exists.
 */
package screens

import di.waitFor
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.data.SongData
import app.state.SongUpdateHolder
import com.pelnotra.music.app.R
import com.pelnotra.music.app.model.BottomSheetMenuItem
import com.pelnotra.music.app.ui.activity.edit_tag.EditTagActivity
import com.pelnotra.music.app.ui.activity.hidden_songs.HiddenSongActivity
import com.pelnotra.music.app.ui.activity.select_songs.SelectSongsActivity
import com.pelnotra.music.app.ui.dialog.AddToPlaylistBottomSheet
import com.pelnotra.music.app.ui.dialog.DeleteMusicDialog
import com.pelnotra.music.app.ui.dialog.NewRateDialog
import com.pelnotra.music.app.ui.dialog.SongCreateNewPlaylistDialog
import com.pelnotra.music.app.ui.dialog.SongMoreDialog
import com.pelnotra.music.app.ui.dialog.SongSelectMoreDialog
import di.ClearScreens
import di.component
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
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The song menus, the select and hidden songs screens and the tag editor, opened the way the program opens them. */
@RunWith(RobolectricTestRunner::class)
class DScreensTest {
    /**
     * JUnit gives each test a fresh directory here and deletes it afterwards; the WAV files the
     * provider serves are written into it.
     */
    @get:Rule val temp = TemporaryFolder()
    @get:Rule val clear = ClearScreens()
    /**
     * Filled in setUp from the repository, so the ids are the ones the provider assigned; the
     * tests pass these songs on to SongUpdateHolder and to the tag editor.
     */
    private lateinit var songs: List<SongData>

    @Before
    fun setUp() {
        // Writes 0.wav titled "A" and 1.wav titled "B", both with artist "Ann", album "First" and
        // genre "Rock"; the tag editor test checks two of these values.
        listOf("A", "B").forEachIndexed { i, t -> writeTaggedWav(temp.root, "$i.wav", t, "Ann", "First", "Rock", 60) }
        // The provider is pointed at the folder and then registered, so the repository query below
        // reaches these two files.
        MediaStoreProvider.folder = temp.root
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        // getAllSongs suspends, so runBlocking holds setUp until the list has been read.
        songs = runBlocking { component().localSongRepository.get().getAllSongs() }
    }


    /**
     * Reified so that the cast to T is checked; a fragment of another type fails with
     * ClassCastException. A tag that never appears keeps waitFor polling.
     */
    private inline fun <reified T> FragmentActivity.shown(tag: String): T {
        waitFor { supportFragmentManager.findFragmentByTag(tag)?.view != null }
        return supportFragmentManager.findFragmentByTag(tag) as T
    }

    /**
     * The list must be in SongUpdateHolder before the activity is built, because the screen's
     * adapter is filled from it.
     */
    private fun selectSongs(): SelectSongsActivity {
        // As the songs tab opens it: the list goes through SongUpdateHolder, then the screen starts.
        SongUpdateHolder.instance.setSongs(songs)
        val intent = Intent(RuntimeEnvironment.getApplication(), SelectSongsActivity::class.java)
        // setup() runs the activity through create, start and resume, so its binding and list are
        // ready when it is returned.
        return Robolectric.buildActivity(SelectSongsActivity::class.java, intent).setup().get()
    }

    @Test
    fun selectSongsCountsTheSelectionAndOpensItsMenusAndDialogs() {
        val screen = selectSongs()
        val b = screen.binding!!
        // Without a layout pass the RecyclerView has no view holders,
        // findViewHolderForAdapterPosition returns null and the !! below fails.
        b.songList.measure(0, 0); b.songList.layout(0, 0, 720, 1600)
        assertEquals(2, b.songList.adapter!!.itemCount)
        b.songList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The count text updates after the click is handled, so the test waits for it rather than
        // asserting at once.
        waitFor { b.countText.text.toString() == "1" }
        assertEquals(listOf("A"), screen.songAdapter.getSelectedSongs().map { it.title })
        // Selecting all raises the count from 1 to 2, and the actions below then apply to both
        // songs.
        b.checkAllIcon.performClick()
        waitFor { b.countText.text.toString() == "2" }

        b.actionDelete.performClick()
        val delete = screen.shown<DeleteMusicDialog>("DeleteMusicDialog")
        // The delete dialog lists the selected titles one per line, in list order.
        assertEquals("A\nB", delete.binding!!.messageText.text.toString())
        delete.dismiss()

        b.actionMore.performClick()
        val more = screen.shown<SongSelectMoreDialog>("SongSelectMoreDialog")
        // The more dialog shows exactly four menu rows when two songs are selected.
        assertEquals(4, more.binding!!.menuList.childCount)

        b.actionAddToPlaylist.performClick()
        val sheet = screen.shown<AddToPlaylistBottomSheet>("SongAddToPlayListDialog")
        sheet.binding!!.newPlaylistButton.performClick()
        val create = screen.shown<SongCreateNewPlaylistDialog>("SongCreateNewPlaylistDialog")
        create.binding!!.playlistNameEdit.setText("Mine")
        create.binding!!.saveButton.performClick()
        // Saving stores the playlist asynchronously, so the test polls the playlist use case until
        // one named "Mine" exists.
        waitFor { runBlocking { component().playlistUseCase().getAllPlaylistData() }.any { it.playlistData.playlistName == "Mine" } }
        // After the save, the create dialog also has to remove itself from the fragment manager.
        waitFor { screen.supportFragmentManager.findFragmentByTag("SongCreateNewPlaylistDialog") == null }
    }

    @Test
    fun hiddenSongsListTheSongsHiddenFromTheSelectScreenAndUnhideThem() {
        val select = selectSongs()
        // Selects both songs through the adapter directly, which needs no layout pass.
        select.songAdapter.selectAll()
        select.binding!!.actionMore.performClick()
        // The hide row is found by its text rather than by its position, so a change in the menu's
        // order does not break the test.
        val more = select.shown<SongSelectMoreDialog>("SongSelectMoreDialog")
        (0 until more.binding!!.menuList.childCount).map { more.binding!!.menuList.getChildAt(it) as TextView }
            .first { it.text == BottomSheetMenuItem.HideMusic.title }.performClick()
        // Both songs must reach the hidden-song store before the screen reacts to them.
        waitFor { runBlocking { component().hiddenSongUseCase().getAllHiddenSongs() }.size == 2 }
        // Every song of the list left the library: the select screen closes.
        waitFor { select.isFinishing }

        // A fresh hidden-songs screen loads its list from the store, so its count reaches 2 once
        // both songs are there.
        val hidden = Robolectric.buildActivity(HiddenSongActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), HiddenSongActivity::class.java)).setup().get()
        val b = hidden.binding!!
        waitFor { b.countText.text.toString() == "2" }
        b.songList.measure(0, 0); b.songList.layout(0, 0, 720, 1600)
        // On this screen the row's check view opens the per-song SongMoreDialog, which holds the
        // Unhide entry.
        b.songList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(com.pelnotra.music.app.R.id.song_check)!!.performClick()
        val menu = hidden.shown<SongMoreDialog>("SongMoreDialog")
        (0 until menu.binding!!.menuList.childCount).map { menu.binding!!.menuList.getChildAt(it) as TextView }
            .first { it.text == BottomSheetMenuItem.Unhide.title }.performClick()
        // Unhiding one song drops both the screen's count and the stored hidden list from 2 to 1.
        waitFor { b.countText.text.toString() == "1" }
        waitFor { runBlocking { component().hiddenSongUseCase().getAllHiddenSongs() }.size == 1 }
    }

    @Test
    fun editTagFillsTheSongsTagsAndAsksForATitle() {
        // The song is picked by title because its id is only known after the provider has served
        // it.
        val song = songs.first { it.title == "A" }
        val intent = Intent(RuntimeEnvironment.getApplication(), EditTagActivity::class.java)
            .putExtra("bundle", Bundle().apply { putLong("songId", song.id) })
        val screen = Robolectric.buildActivity(EditTagActivity::class.java, intent).setup().get()
        val b = screen.binding!!
        // The tags are filled in after the activity starts, so the test waits for the title before
        // checking the artist and genre.
        waitFor { b.titleInput.text.toString() == "A" }
        assertEquals("Ann", b.artistInput.text.toString())
        assertEquals("Rock", b.genreInput.text.toString())
        // A title made only of a space still counts as missing: saving is refused and the
        // please_enter_title toast is shown.
        b.titleInput.setText(" ")
        b.btnSave.performClick()
        assertEquals(screen.getString(R.string.please_enter_title), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun rateDialogHandsOverTheChosenStars() {
        val screen = selectSongs()
        var rated = 0
        // The dialog is shown directly, with selectSongs serving only as its host; the lambda
        // stores whatever rating the dialog hands over.
        NewRateDialog { rated = it }.show(screen.supportFragmentManager, "NewRateDialog")
        val dialog = screen.shown<NewRateDialog>("NewRateDialog")
        // Tapping the third star and then the rate button passes 3 to the callback.
        dialog.binding!!.star3.performClick()
        dialog.binding!!.rateButton.performClick()
        assertEquals(3, rated)
    }
}
