/*
 * Robolectric tests drive SelectSongsViewModel over three tagged tracks, A, B and C, which
 * MediaStoreProvider serves from a temporary folder. Each test sends one action through
 * handleAction or dispatch and checks the outcome where it lands. That can be the events flow, the
 * hidden and favourite stores read back through use cases, the numberSongSelected state, or
 * MusicController's queue. Outcomes that arrive later are polled with waitFor. After each test the
 * collector scope is cancelled and the player is released.
 */
package com.pelnotra.music.app.ui.activity.select_songs

import di.waitFor
import di.ClearScreens
import Z9.SelectionChanged
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import androidx.media3.exoplayer.ExoPlayer
import app.data.SongData
import app.musicplayer.actions.AddFavoriteAction
import app.musicplayer.actions.HideMusicAction
import app.musicplayer.actions.PlaySongListAction
import app.musicplayer.actions.SetNumberSongSelectedAction
import app.musicplayer.actions.UpdateNumberSongSelectedAction
import app.prefs.AppPreferences
import com.pelnotra.music.app.data.data_base.DataBaseRepository
import com.pelnotra.music.app.data.local.LocalSongRepository
import com.pelnotra.music.app.model.use_case.FavoriteUseCase
import com.pelnotra.music.app.model.use_case.MusicUseCase2
import com.pelnotra.music.app.service.music.MusicController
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
class SelectSongsViewModelTest {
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

    @Before
    fun setUp() {
        AppPreferences.preferences = app.getSharedPreferences("select_songs", Context.MODE_PRIVATE)
        // Files are named 0.wav, 1.wav and 2.wav by index, and all carry the same artist, album
        // and genre, so only their titles tell them apart.
        listOf("A", "B", "C").forEachIndexed { i, t -> writeTaggedWav(temp.root, "$i.wav", t, "Ann", "First", "Rock", 30) }
        MediaStoreProvider.folder = temp.root
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        repository = component().dataBaseRepository.get()
        local = component().localSongRepository.get()
        // Sorting by title makes songs[0], songs[1] and songs[2] always A, B and C, whatever order
        // the repository returns.
        songs = runBlocking { local.getAllSongs() }.sortedBy { it.title }
        music = component().musicController.get()
        player = music.playback.player
    }

    @After
    fun tearDown() {
        scope.cancel()
        player.release()
    }

    /**
     * Builds a fresh MusicUseCase2 over the component's repositories on each call, used only to
     * read back which songs are hidden.
     */
    private fun hidden() = MusicUseCase2(local, repository, 0)

    private fun newSelectSongsViewModel() = programViewModel<SelectSongsViewModel>()


    @Test
    fun hidingTheSelectionHidesTheSongsAndDropsThemFromTheList() {
        val vm = newSelectSongsViewModel()
        val events = mutableListOf<Any>()
        // The collector starts and the looper is idled before the action, so a SelectionChanged
        // emitted while hiding is not missed.
        scope.launch { vm.events.collect { events.add(it) } }
        shadowOf(Looper.getMainLooper()).idle()

        // Hides A and B and leaves C in the list.
        vm.handleAction(HideMusicAction(arrayListOf(songs[0], songs[1]), false))

        waitFor { events.any { it is SelectionChanged } }
        // The first SelectionChanged must carry exactly the removed songs, A then B, in the order
        // they were given.
        assertEquals(listOf("A", "B"), (events.first { it is SelectionChanged } as SelectionChanged).songs.map { it.title })
        // The titles are sorted because only the set of hidden songs is under test, not the
        // store's order.
        assertEquals(listOf("A", "B"), runBlocking { hidden().getAllHiddenSongs() }.map { it.title }.sorted())
    }

    @Test
    fun theSelectedCountIsSetAndMovedByTheScreen() {
        val vm = newSelectSongsViewModel()
        // The set action gives 3 and the update moves it by -2, so 3 + (-2) = 1. Both actions must
        // take effect before dispatch returns, since the value is read without waiting.
        vm.dispatch(SetNumberSongSelectedAction(3))
        vm.dispatch(UpdateNumberSongSelectedAction(-2))
        assertEquals(1, vm.numberSongSelected.value)
    }

    @Test
    fun addingTheSelectionToFavouritesStoresIt() {
        newSelectSongsViewModel().handleAction(AddFavoriteAction(arrayListOf(songs[2])))
        // Favourites are read back through a FavoriteUseCase built over the component's
        // repositories and the hidden-song use case. The test polls until C alone is stored.
        val favourites = FavoriteUseCase(repository, local, hidden())
        waitFor { runBlocking { favourites.getAllFavoriteSong() }.map { it.title } == listOf("C") }
    }

    @Test
    fun playingTheSelectionMakesItTheQueue() {
        newSelectSongsViewModel().handleAction(PlaySongListAction(arrayListOf(songs[1], songs[2])))
        // The queue must hold exactly B then C in the order given, with A left out.
        waitFor { music.getQueueSongs().map { it.title } == listOf("B", "C") }
    }
}
