/*
 * Checks the scan-music flow against four tagged WAV files of 2, 4, 40 and 70 seconds, served by a
 * test content provider. setUp writes the files and registers the provider before any screen
 * opens. scan() picks a row in each of the scan screen's two filter lists and presses scan. It
 * then waits for the select screen's start intent and reads the titles left in SongUpdateHolder.
 * The tests compare those titles with each filter's label, carry a scan into the select screen to
 * check its count, selection toggling and playlist creation, and check that the meta button hands
 * over every library song.
 */
package scan

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.prefs.AppPreferences
import app.state.SongUpdateHolder
import com.pelnotra.music.app.ui.activity.scan_song.ScanMusicActivity
import com.pelnotra.music.app.ui.activity.scan_song.SelectFromScanedSongsActivity
import com.pelnotra.music.app.ui.dialog.SongCreateNewPlaylistDialog
import di.ClearScreens
import di.component
import di.waitFor
import kotlinx.coroutines.runBlocking
import mediastore.MediaStoreProvider
import mediastore.writeTaggedWav
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Scan music: the filters as their labels say, the scan's result on the select screen, a playlist of the picked songs. */
@RunWith(RobolectricTestRunner::class)
class ScanTest {
    /**
     * A fresh folder is made before each test and deleted after it, so every test starts with the
     * same four files.
     */
    @get:Rule val temp = TemporaryFolder()
    @get:Rule val clear = ClearScreens()
    /**
     * A getter, so each use reads the application of the test now running rather than one captured
     * at construction.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // AppPreferences reads and writes through this SharedPreferences. It must be set before
        // the filter_song value below is written and before any screen opens.
        AppPreferences.preferences = app.getSharedPreferences("scan", Context.MODE_PRIVATE)
        // The library leaves out songs shorter than the "filter_song" setting (30 s unless set): none here.
        AppPreferences.preferences.edit().putInt("filter_song", 0).commit()
        // 8 kHz 16-bit mono is 16 kB a second: 2 s is 32 kB, 4 s 64 kB, 40 s 640 kB, 70 s 1.1 MB.
        mapOf("Tiny" to 2, "Small" to 4, "Mid" to 40, "Long" to 70).forEach { (title, seconds) ->
            writeTaggedWav(temp.root, "$title.wav", title, "Ann", "First", "Rock", seconds)
        }
        // The folder is set before the provider is registered under the "media" authority, so the
        // screens' queries list these files.
        MediaStoreProvider.folder = temp.root
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
    }

    /**
     * Builds a new activity on each call and takes it through setup(), which creates, starts,
     * resumes and shows it. No earlier scan's choices carry over.
     */
    private fun scanScreen() = Robolectric.buildActivity(ScanMusicActivity::class.java).setup().get()

    /** Taps the row labelled [label] in a filter list. */
    private fun RecyclerView.pick(label: String) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the !!
        // needs every row of the filter list to be on screen.
        val rows = (0 until adapter!!.itemCount).map { findViewHolderForAdapterPosition(it)!!.itemView }
        // first throws when no row's text equals the label, so a renamed label fails here instead
        // of leaving the filter unchanged. A row without that TextView gives null and never
        // matches.
        rows.first { it.findViewById<TextView>(com.pelnotra.music.R.id.history_time_axis_item_content)?.text == label }.performClick()
    }

    /** Chooses [duration] and [size] on the scan screen, scans, and returns the titles handed to the select screen. */
    private fun scan(duration: String, size: String): List<String> {
        val screen = scanScreen()
        val b = screen.binding!!
        b.durationSpinnerList.pick(duration)
        b.sizeSpinnerList.pick(size)
        b.btnScan.performClick()
        // The scan's result arrives later, so this waits until the select screen's intent is
        // queued. The peek leaves the intent in the queue.
        waitFor { shadowOf(app).peekNextStartedActivity()?.component?.className == SelectFromScanedSongsActivity::class.java.name }
        // Taking the intent off the queue makes the next scan() in the same test wait for its own
        // intent rather than match this one.
        shadowOf(app).nextStartedActivity
        // Sorted, so the comparison does not depend on the order the scan found the songs in.
        return SongUpdateHolder.songs.map { it.title }.sorted()
    }

    @Test
    fun filtersKeepTheSongsAsLongAndAsBigAsTheirLabelsSay() {
        assertEquals(listOf("Long", "Mid", "Small", "Tiny"), scan("No limit", "No limit"))
        // 30s drops Tiny (2 s) and Small (4 s) and keeps Mid (40 s) and Long (70 s).
        assertEquals(listOf("Long", "Mid"), scan("30s", "No limit"))
        assertEquals(listOf("Long"), scan("60s", "No limit"))
        // 50K drops only Tiny at 32 kB; Small at 64 kB passes.
        assertEquals(listOf("Long", "Mid", "Small"), scan("No limit", "50K"))
        // 100K drops Small as well; Mid at 640 kB passes.
        assertEquals(listOf("Long", "Mid"), scan("No limit", "100K"))
        // Both filters apply together: 60s leaves only Long, which at 1.1 MB also passes 100K.
        assertEquals(listOf("Long"), scan("60s", "100K"))
    }

    @Test
    fun foundSongsAreCountedAndTheSelectedOnesMakeAPlaylist() {
        // Leaves Mid and Long as the found songs. scan() only consumes the select screen's intent,
        // so that activity is built here.
        scan("30s", "No limit")
        val screen = Robolectric.buildActivity(SelectFromScanedSongsActivity::class.java,
            Intent(app, SelectFromScanedSongsActivity::class.java)).setup()
        // A rotation makes the screen again with the same found songs.
        val select = screen.recreate().get()
        val s = select.binding!!
        // Two songs, matching the 30s scan. Nothing is selected yet, so the button starts
        // disabled.
        assertEquals("2 songs found", s.songCountTextView.text.toString())
        assertFalse(s.createPlaylistButton.isEnabled)
        // The row is looked up by title because the order of the found songs is not fixed by the
        // test.
        val row = s.songsList.findViewHolderForAdapterPosition(select.adapter.items.indexOfFirst { it.title == "Long" })!!
        row.itemView.performClick()
        // The button's state is awaited rather than read at once after the tap.
        waitFor { s.createPlaylistButton.isEnabled }
        // A second tap unselects the song: nothing is selected, so no playlist can be made.
        row.itemView.performClick()
        waitFor { !s.createPlaylistButton.isEnabled }
        row.itemView.performClick()
        waitFor { s.createPlaylistButton.isEnabled }
        // After the third tap one song is selected, and the view model's value reads 1.
        assertEquals(1, select.viewModel.songsLiveData.value)

        s.createPlaylistButton.performClick()
        // Waiting for the dialog's view means its layout is inflated before its binding is read
        // below.
        waitFor { select.supportFragmentManager.findFragmentByTag("SongCreateNewPlaylistDialog")?.view != null }
        val create = select.supportFragmentManager.findFragmentByTag("SongCreateNewPlaylistDialog") as SongCreateNewPlaylistDialog
        // Only the selected song is handed to the dialog.
        assertEquals(listOf("Long"), create.songs.map { it.title })
        create.binding!!.playlistNameEdit.setText("Scanned")
        create.binding!!.saveButton.performClick()
        // Polls until a playlist named "Scanned" holds exactly one song path, equal to the Long
        // item's data. runBlocking is needed because the use-case call suspends and waitFor takes
        // a plain condition.
        waitFor {
            runBlocking { component().playlistUseCase().getAllPlaylistData() }
                .any { p -> p.playlistData.playlistName == "Scanned" && p.songDataList.map { it.songPath } == listOf(select.adapter.items.first { it.title == "Long" }.data) }
        }
    }

    @Test
    fun selectSongMetaOpensTheSelectScreenOverEveryLibrarySong() {
        val screen = scanScreen()
        screen.binding!!.durationSpinnerList.pick("60s")
        // With 60s chosen, the meta button still hands over all four songs below, so the duration
        // filter does not narrow this path.
        screen.binding!!.selectSongMetaBtn.performClick()
        waitFor { shadowOf(app).peekNextStartedActivity()?.component?.className == SelectFromScanedSongsActivity::class.java.name }
        assertEquals(listOf("Long", "Mid", "Small", "Tiny"), SongUpdateHolder.songs.map { it.title }.sorted())
        // The scan button stays visible after the meta button is used.
        assertEquals(View.VISIBLE, screen.binding!!.btnScan.visibility)
    }
}
