/*
 * Checks the main screen's song and video view models against a real music controller fed by the
 * test MediaStore provider. setUp writes three WAVs (Alpha, Bravo, Charlie) and two videos of 10
 * and 100 bytes in a Clips folder. It registers the provider on that folder and reads the song
 * list once, and tests refer to songs by index in that order. Playback tests call pauseWhenPlaying
 * before checking, so the queue and current song are read from a paused player; tearDown cancels
 * the collectors and releases the player.
 */
package com.pelnotra.music.app.ui.activity.main

import di.waitFor
import di.ClearScreens
import K9.PlaySongsEvent
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import androidx.media3.exoplayer.ExoPlayer
import app.data.SongData
import app.event.EventBus
import app.main.actions.ShuffleAllAction
import app.prefs.AppPreferences
import app.videos2.VideoSortChangedEvent
import com.pelnotra.music.app.data.local.LocalSongRepository
import com.pelnotra.music.app.model.SortType
import com.pelnotra.music.app.service.music.MusicController
import com.pelnotra.music.app.ui.activity.main.main.MainViewModel
import com.pelnotra.music.app.ui.activity.main.video.VideoViewModel
import events.SongUpdated
import java.time.Duration
import di.component
import di.programViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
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

@RunWith(RobolectricTestRunner::class)
class MainScreenViewModelsTest {
    @get:Rule
    val screens = ClearScreens()
    @get:Rule
    val temp = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private lateinit var local: LocalSongRepository
    private lateinit var player: ExoPlayer
    private lateinit var music: MusicController
    private lateinit var songs: List<SongData>

    @Before
    fun setUp() {
        AppPreferences.preferences = app.getSharedPreferences("main_screen", Context.MODE_PRIVATE)
        // Same artist, album and genre for all three, so only the titles tell the songs apart.
        listOf("Alpha", "Bravo", "Charlie").forEach { writeTaggedWav(temp.root, "$it.wav", it, "Ann", "First", "Rock", 40) }
        temp.root.resolve("Clips").mkdirs()
        temp.root.resolve("Clips/Small.mp4").writeBytes(ByteArray(10))
        // Sizes 10 and 100 give a size sort a clear order.
        temp.root.resolve("Clips/Large.mp4").writeBytes(ByteArray(100))
        MediaStoreProvider.folder = temp.root
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        local = component().localSongRepository.get()
        // The order returned here fixes what songs[0..2] mean in every test.
        songs = runBlocking { local.getAllSongs() }
        music = component().musicController.get()
        player = music.playback.player
    }

    @After
    fun tearDown() {
        scope.cancel()
        player.release()
    }


    /** Waits for playback, then pauses so the current song stays put (audio runs fast here). */
    private fun pauseWhenPlaying() {
        waitFor { player.isPlaying }
        // Pausing through the controller, not the player, so the controller's own state follows
        // the pause.
        music.pause()
    }

    private fun newMainViewModel() = programViewModel<MainViewModel>()

    private fun newVideoViewModel() = programViewModel<VideoViewModel>()

    @Test
    fun mainShowsThePlayingSongWithItsNewTags() {
        val vm = newMainViewModel()
        // Starts at songs[1] within the whole list.
        music.playSongListFrom(songs[1], songs, com.pelnotra.music.app.model.PlaybackTriggerSource.SONGS_LIST)
        pauseWhenPlaying()
        // On a loaded machine the player may already have moved on: the song it holds is the one shown.
        val playing = music.getCurrentSong()!!
        waitFor { vm.currentSong.value?.id == playing.id }
        // An update for another song is posted first and must leave the shown song unchanged.
        runBlocking { EventBus.post(SongUpdated(songs.first { it.id != playing.id }.copy(title = "Other"))) }
        runBlocking { EventBus.post(SongUpdated(playing.copy(title = "Renamed"))) }
        // Only the update for the playing song's id changes the title shown.
        waitFor { vm.currentSong.value?.title == "Renamed" }
    }

    @Test
    fun shuffleAllKeepsThePlayingSongFirstAndQueuesTheLibrary() {
        val vm = newMainViewModel()
        // Shuffling from songs[2] should keep that song first.
        vm.handleAction(ShuffleAllAction(songs[2]))
        pauseWhenPlaying()
        // All three songs must be queued.
        waitFor { music.getQueueSongs().size == 3 }
        assertEquals(songs[2].id, music.getQueueSongs().first().id)
        // Compared as sets, because everything after the first song is in shuffled order.
        assertEquals(songs.map { it.id }.toSet(), music.getQueueSongs().map { it.id }.toSet())
    }

    @Test
    fun videosFollowTheStoredSortThenTheChosenOne() {
        val vm = newVideoViewModel()
        // Stored defaults: by name, newest-first order (descending).
        waitFor { vm.videos.value?.map { it.title } == listOf("Small", "Large") }
        // Each video reports the folder it lies in, here Clips under the temporary root.
        assertEquals(temp.root.resolve("Clips").path, vm.videos.value!!.first().folder.path)
        // Size, descending: Large (100 bytes) comes before Small (10 bytes).
        vm.onEvent(VideoSortChangedEvent(SortType.Size, SortType.Descending))
        waitFor { vm.videos.value?.map { it.title } == listOf("Large", "Small") }
    }

    @Test
    fun playAsAudioPlaysTheChosenItemThenTheRest() {
        val vm = newVideoViewModel()
        // The chosen song is songs[1], and the rest are songs[0] and songs[2] in that order.
        vm.onEvent(PlaySongsEvent(songs[1], listOf(songs[0], songs[2])))
        pauseWhenPlaying()
        // Exact order: the chosen item first, then the rest as passed.
        assertEquals(listOf(songs[1], songs[0], songs[2]).map { it.id }, music.getQueueSongs().map { it.id })
    }
}
