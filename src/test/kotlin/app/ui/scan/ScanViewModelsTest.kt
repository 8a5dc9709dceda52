/*
 * Runs the scan view models against the MediaStoreProvider content provider, which serves two
 * tagged WAV files from a temp folder. The files differ in length and size, so the duration and
 * size thresholds each keep only the longer one. setUp writes the files, points the provider at
 * the folder and registers it under the "media" authority before fetching the song repository. One
 * test checks scanSongs' filters and the other the helper's selection count.
 */
package app.ui.scan

import di.ClearScreens
import android.content.Context
import app.prefs.AppPreferences
import com.pelnotra.music.app.data.local.LocalSongRepository
import di.component
import di.programViewModel
import kotlinx.coroutines.runBlocking
import mediastore.MediaStoreProvider
import mediastore.writeTaggedWav
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import scan.ScanMusicHelper
import scan.ScanMusicViewModel

@RunWith(RobolectricTestRunner::class)
class ScanViewModelsTest {
    @get:Rule
    val screens = ClearScreens()
    @get:Rule
    val temp = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var local: LocalSongRepository

    @Before
    fun setUp() {
        AppPreferences.preferences = app.getSharedPreferences("scan", Context.MODE_PRIVATE)
        // 8 kHz 16-bit mono: 40 s is 640 kB, 125 s is 2 MB.
        writeTaggedWav(temp.root, "short.wav", "Short", "Ann", "First", "Rock", 40)
        writeTaggedWav(temp.root, "long.wav", "Long", "Bob", "Second", "Jazz", 125)
        // Set before setupContentProvider creates the provider, so it serves this folder.
        MediaStoreProvider.folder = temp.root
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        local = component().localSongRepository.get()
    }

    @After
    fun tearDown() {
    }

    private fun newScanMusicViewModel() = programViewModel<ScanMusicViewModel>()

    private fun newScanMusicHelper() = programViewModel<ScanMusicHelper>()

    @Test
    fun scanKeepsTheSongsAtLeastTheChosenLengthAndSize() {
        val useCase = newScanMusicViewModel().musicUseCase
        // The thresholds are passed as text, and the titles are sorted so the provider's row order
        // doesn't matter.
        fun scan(minDuration: String, minSize: String) = runBlocking { useCase.scanSongs(minDuration, minSize) }.map { it.title }.sorted()
        // Empty strings set no minimum, so both songs stay.
        assertEquals(listOf("Long", "Short"), scan("", ""))
        // 120000 ms is 120 s: the 40 s song drops and the 125 s one stays.
        assertEquals(listOf("Long"), scan("120000", ""))
        // The threshold text "1000*1000" drops the 640 kB file and keeps the 2 MB one.
        assertEquals(listOf("Long"), scan("", "1000*1000"))
    }

    @Test
    fun selectAllSetsTheCountAndEachCheckChangesIt() {
        val vm = newScanMusicHelper()
        vm.onAction(ActivityComponent(2))
        vm.onAction(SheetCollapseAction(-1))
        // After the two actions, songsLiveData holds 1.
        assertEquals(1, vm.songsLiveData.value)
    }
}
