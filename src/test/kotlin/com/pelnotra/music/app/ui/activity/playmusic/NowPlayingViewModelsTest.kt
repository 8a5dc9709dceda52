/*
 * Checks the now-playing view models (song page, queue page, lyrics, player screen, lyric search,
 * lyric editing dialog) against one shared playback state. setUp writes three WAVs titled A, B and
 * C and registers the test MediaStore provider on them. It collects every EventBus event into
 * sent, starts playing the whole list from A, then pauses and seeks back so each test begins
 * paused at the start of A. Each test creates the view models it needs, sends events and waits for
 * state or events. tearDown cancels the collectors and releases the player.
 */
package com.pelnotra.music.app.ui.activity.playmusic

import di.waitFor
import di.ClearScreens
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import androidx.media3.exoplayer.ExoPlayer
import app.action.EditLyricAction
import app.action.EditLyricsDialogViewModel
import app.action.EditLyricsRequest
import app.data.SongData
import app.event.EventBus
import app.player.ui.SeekBy
import app.prefs.AppPreferences
import com.pelnotra.music.app.data.data_base.DataBaseRepository
import com.pelnotra.music.app.data.local.LocalSongRepository
import com.pelnotra.music.app.model.PlaybackTriggerSource
import com.pelnotra.music.app.model.use_case.MusicUseCase2
import com.pelnotra.music.app.service.music.MusicController
import com.pelnotra.music.app.ui.activity.playmusic.lyric.LyricViewModel
import com.pelnotra.music.app.ui.activity.playmusic.queue.PageQueueViewModel
import com.pelnotra.music.app.ui.activity.playmusic.search_lyric.SearchLyricViewModel
import com.pelnotra.music.app.ui.activity.playmusic.song.PageSongViewModel
import com.pelnotra.music.app.ui.dialog.saveLyricsRequest
import com.pelnotra.music.app.ui.dialog.showLyricsError
import events.SongUpdated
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
import playmusic.MusicStateChanged
import Q9.HideSongEvent
import queueevents.RefreshQueue
import searchlyric.CloseSearch
import searchlyric.ExitAdAction
import searchlyric.LoadUrl
import searchlyric.SaveLyricEvent
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NowPlayingViewModelsTest {
    @get:Rule
    val screens = ClearScreens()
    @get:Rule
    val temp = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private lateinit var repository: DataBaseRepository
    private lateinit var local: LocalSongRepository
    private lateinit var player: ExoPlayer
    private lateinit var music: MusicController
    private lateinit var songs: List<SongData>
    /**
     * Every EventBus event from setUp onward, for tests that check what was posted.
     */
    private val sent = mutableListOf<Any>()

    @Before
    fun setUp() {
        AppPreferences.preferences = app.getSharedPreferences("now_playing", Context.MODE_PRIVATE)
        listOf("A", "B", "C").forEachIndexed { i, t -> writeTaggedWav(temp.root, "$i.wav", t, "Ann", "First", "Rock", 30) }
        MediaStoreProvider.folder = temp.root
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        repository = component().dataBaseRepository.get()
        local = component().localSongRepository.get()
        // Sorted by title, so songs[0], songs[1] and songs[2] are A, B and C.
        songs = runBlocking { local.getAllSongs() }.sortedBy { it.title }
        music = component().musicController.get()
        player = music.playback.player
        // Collecting starts before playback, so events posted while starting are also kept.
        scope.launch { EventBus.events.collect { sent += it } }
        music.playSongListFrom(songs[0], songs, PlaybackTriggerSource.SONGS_LIST)
        waitFor { player.isPlaying }
        music.pause()
        // The player must be stopped before seeking, or the position could move on again.
        waitFor { !player.isPlaying }
        // Audio plays faster than real time here: back to the start of the first song.
        player.seekTo(0, 0L)
        // Both the song and the position are checked, since playback may already have passed A.
        waitFor { music.getCurrentSong()?.title == "A" && player.currentPosition == 0L }
    }

    @After
    fun tearDown() {
        scope.cancel()
        player.release()
    }


    /**
     * A use case over the same repositories as the view models, for reading back stored data.
     */
    private fun musicUseCase() = MusicUseCase2(localSongRepository = local, dataBaseRepository = repository, 0)

    private fun newPageSongViewModel() = programViewModel<PageSongViewModel>()

    private fun newPageQueueViewModel() = programViewModel<PageQueueViewModel>()

    private fun newLyricViewModel() = programViewModel<LyricViewModel>()

    private fun newPlayMusicViewModel() = programViewModel<PlayMusicViewModel>()

    private fun newSearchLyricViewModel() = programViewModel<SearchLyricViewModel>()

    private fun newEditLyricsDialogViewModel() = programViewModel<EditLyricsDialogViewModel>()

    @Test
    fun skipForwardSeeksTenSecondsIntoTheSong() {
        val vm = newPageSongViewModel()
        waitFor { vm.songState.value?.title == "A" }
        // After setUp this is 0.
        val before = music.getCurrentPosition()
        vm.onEvent(SeekBy(10_000L))
        // The position the view model reports moves at once: from 0 it becomes 10000.
        assertEquals(before + 10_000L, vm.position.value)
        // The player's own position only has to catch up later.
        waitFor { music.getCurrentPosition() >= before + 10_000L }
    }

    @Test
    fun refreshReadsTheQueueAndThePlayingPlace() {
        val vm = newPageQueueViewModel()
        val lists = mutableListOf<List<String>>()
        // Records the titles of each queue the view model sends.
        scope.launch { vm.queueFlow.collect { lists += it.songs.map { s -> s.title } } }
        vm.onEvent(RefreshQueue)
        waitFor { lists.isNotEmpty() }
        assertEquals(listOf("A", "B", "C"), lists.first())
        // The playing place counts from 1: A, the first item, gives 1.
        assertEquals(1, vm.queuePosition.value)
        assertEquals(3, vm.queueSize.value)
    }

    @Test
    fun aSavedLyricShowsOnTheLyricPage() {
        val lyrics = newLyricViewModel()
        val dialog = newEditLyricsDialogViewModel()
        val closed = mutableListOf<EditLyricAction>()
        scope.launch { dialog.events.collect { closed += it } }
        // The first read of the playing song's (empty) lyric ends before the save.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(10) }
        val playing = music.getCurrentSong()!!
        scope.launch {
            val request = EditLyricsRequest(playing, "la la la")
            // Both helpers run in order in one coroutine with the same request, the save before
            // the error display.
            saveLyricsRequest(dialog, request)
            showLyricsError(dialog, request)
        }
        waitFor { lyrics.lyricState.value == "la la la" }
        // The dialog sends exactly one EditLyricAction, carrying the playing song.
        assertEquals(listOf(EditLyricAction(playing)), closed)
    }

    @Test
    fun hidingTheSongStoresItAndTakesItFromTheLibrary() {
        val vm = newPlayMusicViewModel()
        // Hides B, which is not the song playing.
        vm.onEvent(HideSongEvent(songs[1]))
        waitFor { sent.any { it is SongsRemoved } }
        // The posted event lists only B.
        assertEquals(SongsRemoved(listOf(songs[1]), false), sent.first { it is SongsRemoved })
        // Only B's id is stored as hidden.
        assertEquals(listOf(songs[1].id), runBlocking { repository.getAllHidedSongs() }.map { it.songId })
    }

    @Test
    fun aTagChangeOfThePlayingSongReachesThePlayerScreen() {
        val vm = newPlayMusicViewModel()
        val events = mutableListOf<Any>()
        scope.launch { vm.events.collect { events += it } }
        waitFor { vm.playingSong.value?.title == "A" }
        // copy keeps the id, so the update is matched to the playing song.
        val renamed = vm.playingSong.value!!.copy(title = "Alpha")
        // Posted from a coroutine on the scope, since post is called there rather than through
        // runBlocking.
        scope.launch { EventBus.post(SongUpdated(renamed)) }
        waitFor { vm.playingSong.value?.title == "Alpha" }
        // Starting playback after the rename has to produce MusicStateChanged on the view model's
        // events.
        music.play()
        waitFor { events.contains(MusicStateChanged) }
    }

    @Test
    fun searchLyricLoadsTheSearchAndSavesTheCopiedLyric() {
        val vm = newSearchLyricViewModel()
        val events = mutableListOf<Any>()
        scope.launch { vm.events.collect { events += it } }
        shadowOf(Looper.getMainLooper()).idle()
        // Leaving the ad is what starts the search.
        vm.onEvent(ExitAdAction)
        waitFor { events.isNotEmpty() }
        // The first event loads a search built from the playing song's title A and artist Ann.
        assertEquals(LoadUrl("https://www.google.com/search?q=A+Ann+lyrics"), events[0])
        vm.onEvent(SaveLyricEvent("words"))
        waitFor { events.contains(CloseSearch) }
        // The copied lyric is stored for the current song and read back through the use case.
        assertEquals("words", runBlocking { musicUseCase().getLyric(music.getCurrentSong()!!) })
    }
}
