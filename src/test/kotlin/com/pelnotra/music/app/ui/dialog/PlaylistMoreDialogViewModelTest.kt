/*
 * Robolectric tests send PlaylistMoreDialogViewModel its play and delete events for playlists
 * created through PlaylistUseCase. The playlists use three tracks, A, B and C, in a temporary
 * folder. setUp builds the view model and starts a collector that appends each emitted event to
 * sent. It then idles the looper so the collector is running before a test sends anything. Each
 * test waits for the first sent event, then checks both the full event list and the effect on
 * MusicController's queue or the stored playlists.
 */
package com.pelnotra.music.app.ui.dialog

import di.waitFor
import di.ClearScreens
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import app.action.DeletePlaylist
import app.action.PlayPlaylist
import app.action.PlaylistDeletedAction
import app.action.PlaylistDismissAction
import app.data.SongData
import app.prefs.AppPreferences
import com.pelnotra.music.app.model.use_case.PlaylistUseCase
import com.pelnotra.music.app.service.music.MusicController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import mediastore.MediaStoreProvider
import mediastore.writeTaggedWav
import di.component
import di.programViewModel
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlaylistMoreDialogViewModelTest {
    @get:Rule
    val screens = ClearScreens()
    @get:Rule
    val temp = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private lateinit var music: MusicController
    private lateinit var playlists: PlaylistUseCase
    private lateinit var viewModel: PlaylistMoreDialogViewModel
    private val sent = mutableListOf<Any>()

    @Before
    fun setUp() {
        AppPreferences.preferences = app.getSharedPreferences("playlist_menu", Context.MODE_PRIVATE)
        listOf("A", "B", "C").forEachIndexed { i, t -> writeTaggedWav(temp.root, "$i.wav", t, "Ann", "First", "Rock", 30) }
        MediaStoreProvider.folder = temp.root
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        playlists = component().playlistUseCase()
        music = component().musicController.get()
        viewModel = programViewModel()
        scope.launch { viewModel.events.collect { sent += it } }
        idle()
    }

    @After
    fun tearDown() {
        scope.cancel()
        music.playback.player.release()
    }

    /**
     * Advances the main looper by 20 ms of virtual time and runs everything due within that span.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))


    /**
     * Builds a SongData that points at a written file. Files are named by index, so id 1 maps to
     * 0.wav (A) and id 3 maps to 2.wav (C). Every other field comes from SongData.Empty.
     */
    private fun song(id: Long) = SongData.Empty.copy(id = id, data = temp.root.resolve("${id - 1}.wav").path, duration = 30_000)

    @Test
    fun playPlaysThePlaylistInOrderAndClosesTheMenu() {
        // The playlist "Road" is created with C before A. The queue must keep that order rather
        // than sort by id or by title.
        val id = runBlocking { playlists.createPlaylistAndAddSong("Road", listOf(song(3), song(1))) }
        viewModel.onEvent(PlayPlaylist(app, id))
        waitFor { sent.isNotEmpty() }
        assertEquals(listOf("C", "A"), music.getQueueSongs().map { it.title })
        // Exactly one event is allowed, so the menu's PlaylistDismissAction must not be preceded
        // or followed by any other event.
        assertEquals(listOf<Any>(PlaylistDismissAction), sent)
    }

    @Test
    fun deleteRemovesThePlaylistAndReportsIt() {
        val id = runBlocking { playlists.createPlaylistAndAddSong("Road", listOf(song(1))) }
        viewModel.onEvent(DeletePlaylist(id))
        waitFor { sent.isNotEmpty() }
        // PlaylistDeletedAction must be the only event, and after it no playlist may remain in
        // storage.
        assertEquals(listOf<Any>(PlaylistDeletedAction), sent)
        assertTrue(runBlocking { playlists.getAllPlaylistData() }.isEmpty())
    }
}
