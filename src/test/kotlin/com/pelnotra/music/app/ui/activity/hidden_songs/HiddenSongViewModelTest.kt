/*
 * Checks the hidden-songs screen's view model: what it lists, how its own preview player interacts
 * with the main player, unhiding, and songs hidden from other screens. setUp writes two WAVs,
 * Alpha and Bravo, registers the test MediaStore provider on that folder, and stores only Alpha as
 * hidden. openedViewModel puts the view model in a ViewModelStore, collects its eventFlow into
 * events, sends InitContextData and waits for the first list. Later checks read that same shared
 * events list. tearDown clears the store, then cancels the scope and releases the main player.
 */
package com.pelnotra.music.app.ui.activity.hidden_songs

import di.waitFor
import di.ClearScreens
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.ViewModelStore
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.data.SongData
import app.db.entity.HidedSongEntity
import app.event.EventBus
import app.events.InitContextData
import app.events.PlayHiddenSongAction
import app.events.SeekSong
import app.events.UnhideSongAction
import app.events.UpdatePlayerProgress
import app.events.UpdateSongListAction
import app.prefs.AppPreferences
import com.pelnotra.music.app.data.data_base.DataBaseRepository
import com.pelnotra.music.app.data.local.LocalSongRepository
import com.pelnotra.music.app.model.use_case.MusicUseCase2
import com.pelnotra.music.app.service.music.MusicController
import common.LoadingResult
import events.SongsRemoved
import di.component
import di.programViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HiddenSongViewModelTest {
    @get:Rule
    val screens = ClearScreens()
    @get:Rule
    val temp = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * View models put here are cleared in tearDown, which runs their onCleared.
     */
    private val store = ViewModelStore()
    /**
     * Filled by the collector that openedViewModel starts; every test reads the list events from
     * here.
     */
    private val events = mutableListOf<Any>()
    private lateinit var repository: DataBaseRepository
    private lateinit var local: LocalSongRepository
    private lateinit var mainPlayer: ExoPlayer
    private lateinit var music: MusicController
    private lateinit var alpha: SongData
    private lateinit var bravo: SongData

    @Before
    fun setUp() {
        AppPreferences.preferences = app.getSharedPreferences("hidden", Context.MODE_PRIVATE)
        writeTaggedWav(temp.root, "a.wav", "Alpha", "Ann", "First", "Rock", 60)
        writeTaggedWav(temp.root, "b.wav", "Bravo", "Bob", "Second", "Jazz", 60)
        MediaStoreProvider.folder = temp.root
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        repository = component().dataBaseRepository.get()
        local = component().localSongRepository.get()
        music = component().musicController.get()
        mainPlayer = music.playback.player
        val songs = runBlocking { local.getAllSongs() }
        alpha = songs.first { it.title == "Alpha" }
        bravo = songs.first { it.title == "Bravo" }
        // At the start only Alpha is hidden; Bravo stays in the library.
        runBlocking { repository.insertHiddenSongs(listOf(HidedSongEntity(alpha.id, alpha.data, 1))) }
    }

    @After
    fun tearDown() {
        // The stored view model is cleared before the scope is cancelled and the main player
        // released.
        store.clear()
        scope.cancel()
        mainPlayer.release()
    }

    private fun newHiddenSongViewModel() = programViewModel<HiddenSongViewModel>()

    /** A view model kept in a store (cleared after the test), its events collected, opened as the screen opens it. */
    private fun openedViewModel(): HiddenSongViewModel {
        // Stored under one key; putting another view model under the same key would clear this
        // one.
        val vm = newHiddenSongViewModel().also { store.put("hidden", it) }
        scope.launch { vm.eventFlow.collect { events.add(it) } }
        // Runs the main looper so the collector launched on Main is collecting before
        // InitContextData is sent and the first list is not missed.
        shadowOf(Looper.getMainLooper()).idle()
        vm.onEvent(InitContextData(app))
        waitFor { events.any { it is UpdateSongListAction } }
        return vm
    }


    /**
     * One entry per list event, each the list of titles in order; after opening this is
     * [["Alpha"]].
     */
    private fun lists() = events.filterIsInstance<UpdateSongListAction>().map { list -> list.songList.map { it.title } }

    @Test
    fun openingListsTheHiddenSongs() {
        openedViewModel()
        assertEquals(listOf(listOf("Alpha")), lists())
    }

    @Test
    fun previewPausesTheMainPlayerAndReportsItsProgress() {
        // The main player must be playing Bravo before the preview starts, so the pause can be
        // observed.
        music.playSongList(listOf(bravo))
        waitFor { mainPlayer.isPlaying }
        val vm = openedViewModel()
        vm.onEvent(PlayHiddenSongAction(alpha))
        // Checked right after the event with no wait, so the main player is paused as soon as the
        // preview is asked for.
        assertTrue(!mainPlayer.isPlaying)
        waitFor { events.any { it is UpdatePlayerProgress } }
        // The preview runs on the view model's own player, whose current item carries the song id
        // as text.
        assertEquals(alpha.id.toString(), vm.playerScreen!!.currentMediaItem!!.mediaId)
    }

    @Test
    fun seekMovesThePreviewToTheFractionOfItsLength() {
        val vm = openedViewModel()
        vm.onEvent(PlayHiddenSongAction(alpha))
        val preview = vm.playerScreen!!
        // The preview's duration is only known once it is ready.
        waitFor { preview.playbackState == Player.STATE_READY }
        // Pausing keeps the position from moving on between the seek and the comparison.
        preview.pause()
        vm.onEvent(SeekSong(0.5f))
        // The seek fraction is taken of the preview's duration: a duration of 60000 ms expects
        // 30000.
        assertEquals(preview.duration / 2, preview.currentPosition)
    }

    @Test
    fun unhidingThePreviewedSongStopsItAndGivesItBackToTheLibrary() {
        val posted = mutableListOf<Any>()
        scope.launch { EventBus.events.collect { posted.add(it) } }
        val vm = openedViewModel()
        vm.onEvent(PlayHiddenSongAction(alpha))
        waitFor { vm.playerScreen!!.isPlaying }
        vm.onEvent(UnhideSongAction(alpha))
        // Checked right after the event with no wait, so the preview must already be idle.
        assertEquals(Player.STATE_IDLE, vm.playerScreen!!.playbackState)
        waitFor { posted.any { it is LoadingResult } }
        // The LoadingResult posted on the EventBus carries exactly the unhidden song.
        assertEquals(listOf(alpha.id), (posted.first { it is LoadingResult } as LoadingResult).songs.map { it.id })
        // Read through a separate MusicUseCase2 over the same repositories: no hidden songs are
        // left.
        assertEquals(emptyList<SongData>(), runBlocking { MusicUseCase2(local, repository, 0).getAllHiddenSongs() })
    }

    @Test
    fun songsHiddenElsewhereJoinTheList() {
        openedViewModel()
        runBlocking {
            // Bravo is stored as hidden before SongsRemoved is posted, so the view model lists it
            // when it reacts to the event.
            repository.insertHiddenSongs(listOf(HidedSongEntity(bravo.id, bravo.data, 2)))
            EventBus.post(SongsRemoved(listOf(bravo), false))
        }
        // Waits for a second list event after the opening one.
        waitFor { lists().size == 2 }
        assertEquals(listOf("Alpha", "Bravo"), lists().last())
    }
}
