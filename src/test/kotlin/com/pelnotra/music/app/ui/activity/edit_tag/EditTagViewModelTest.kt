/*
 * Checks that saving in the tag editor writes the new tags and a picked cover into the audio file
 * itself, stores the cover in the database and announces the change. setUp writes one tagged WAV
 * into a temporary music folder, points the test MediaStore provider at it and registers that
 * provider under the "media" authority. It then takes the database and local song repositories
 * from the program's component, so the local repository lists exactly that file. The test collects
 * both the global EventBus and the view model's own events on a main-thread scope. It then sends
 * LoadSong, waits for a UI state, picks the cover and dispatches UpdateTag, and reads the file
 * back only after TagUpdated arrives.
 */
package com.pelnotra.music.app.ui.activity.edit_tag

import di.waitFor
import di.ClearScreens
import android.content.Context
import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import app.event.EventBus
import app.prefs.AppPreferences
import com.pelnotra.music.app.data.data_base.DataBaseRepository
import com.pelnotra.music.app.data.local.LocalSongRepository
import edittag.LoadSong
import edittag.OnPickNewImage
import edittag.TagUpdated
import edittag.UpdateTag
import events.SongUpdated
import di.component
import di.programViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import mediastore.MediaStoreProvider
import mediastore.writeTaggedWav
import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.tag.FieldKey
import org.junit.After
import org.junit.Assert.assertArrayEquals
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
import java.io.File

@RunWith(RobolectricTestRunner::class)
class EditTagViewModelTest {
    @get:Rule
    val screens = ClearScreens()
    @get:Rule
    val temp = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    private val scope = CoroutineScope(Dispatchers.Main)
    private lateinit var repository: DataBaseRepository
    private lateinit var local: LocalSongRepository

    @Before
    fun setUp() {
        // Preferences go to their own named store before any component object is fetched.
        AppPreferences.preferences = app.getSharedPreferences("edit_tag", Context.MODE_PRIVATE)
        writeTaggedWav(temp.root.resolve("music"), "a.wav", "Alpha", "Ann", "First", "Rock", 30)
        // The folder is set before the provider is registered, and both are set before the
        // repositories are taken from the component.
        MediaStoreProvider.folder = temp.root.resolve("music")
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        repository = component().dataBaseRepository.get()
        local = component().localSongRepository.get()
    }

    @After
    fun tearDown() {
        // Stops the collectors launched in the test so they do not keep running after it.
        scope.cancel()
    }

    private fun newEditTagViewModel() = programViewModel<EditTagViewModel>()


    /**
     * A launcher that does nothing when launched, so UpdateTag can be dispatched without an
     * activity to register a real one.
     */
    private val launcher = object : ActivityResultLauncher<IntentSenderRequest>() {
        override fun launch(input: IntentSenderRequest, options: ActivityOptionsCompat?) = Unit
        override fun unregister() = Unit
        override val contract = ActivityResultContracts.StartIntentSenderForResult()
    }

    @Test
    fun savingWritesTheTagsAndThePickedCoverIntoTheFileAndTellsTheLibrary() {
        // single() fails unless the provider lists exactly the one WAV written in setUp.
        val song = runBlocking { local.getAllSongs() }.single()
        val cover = File(temp.root, "cover.png").apply { writeBytes(PNG) }
        val vm = newEditTagViewModel()
        val posted = mutableListOf<Any>()
        val told = mutableListOf<Any>()
        // Both collectors are launched before the first onEvent, so the events the save sends are
        // collected.
        scope.launch { EventBus.events.collect { posted.add(it) } }
        scope.launch { vm.events.collect { told.add(it) } }

        vm.onEvent(LoadSong(song.id))
        // Loading must produce a state before the cover pick and the save are sent.
        waitFor { vm.uiState.value != null }
        vm.onEvent(OnPickNewImage(app, cover.path))
        vm.dispatch(UpdateTag(app, launcher, "Omega", "Last", "Zed", "Jazz"))
        waitFor { told.any { it is TagUpdated } }

        // The tag is read from the file at the song's data path, so this checks what was written
        // to disk, not what the repository holds.
        val tag = AudioFileIO.read(File(song.data)).tag
        // The expected values pair up with the keys in order: title Omega, album Last, artist Zed,
        // genre Jazz.
        assertEquals(listOf("Omega", "Last", "Zed", "Jazz"),
            listOf(FieldKey.TITLE, FieldKey.ALBUM, FieldKey.ARTIST, FieldKey.GENRE).map { tag.getFirst(it) })
        // The embedded artwork must be byte for byte the file that was picked.
        assertArrayEquals(PNG, tag.firstArtwork.binaryData)
        assertEquals("Omega", (posted.single { it is SongUpdated } as SongUpdated).song.title)
        // The database record for the song keeps the path of the picked cover file.
        assertEquals(cover.path, runBlocking { repository.getTagDataById(song.id) }?.customCover)
    }

    /**
     * The cover file is written with these bytes, and the artwork read back from the audio file is
     * compared against them.
     */
    private companion object {
        /** A 1x1 PNG. */
        val PNG = byteArrayOf(
            0x89.toByte(), 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A, 0, 0, 0, 0x0D, 0x49, 0x48, 0x44, 0x52,
            0, 0, 0, 1, 0, 0, 0, 1, 8, 6, 0, 0, 0, 0x1F, 0x15, 0xC4.toByte(), 0x89.toByte(),
            0, 0, 0, 0x0A, 0x49, 0x44, 0x41, 0x54, 0x78, 0x9C.toByte(), 0x63, 0, 1, 0, 0, 5, 0, 1,
            0x0D, 0x0A, 0x2D, 0xB4.toByte(), 0, 0, 0, 0, 0x49, 0x45, 0x4E, 0x44, 0xAE.toByte(), 0x42, 0x60, 0x82.toByte()
        )
    }
}
