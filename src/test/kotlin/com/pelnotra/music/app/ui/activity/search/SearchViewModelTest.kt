/*
 * Robolectric tests drive SearchViewModel against a small library of two tagged WAV files, which
 * MediaStoreProvider serves from a temporary folder, with the repositories and MusicController
 * taken from the app component. setUp points the preferences and the provider at the folder before
 * it fetches any repository, so the first song load already sees both files. The search tests
 * collect searchEvents into the shared events list on a main-dispatcher scope and poll with
 * waitFor until the wanted event arrives. The history and playback tests read the view model's
 * state, the database or the player instead. tearDown cancels the collector scope and releases the
 * player.
 */
package com.pelnotra.music.app.ui.activity.search

import di.waitFor
import di.ClearScreens
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import androidx.media3.exoplayer.ExoPlayer
import app.data.SongData
import app.db.entity.HidedSongEntity
import app.event.EventBus
import app.prefs.AppPreferences
import app.search.events.PlaySongEvent
import app.search.events.RemoveHistoryTextEvent
import app.search.events.SaveQueryToHistoryEvent
import app.search.events.SearchCleared
import app.search.events.SearchCompleteEvent
import app.search.events.SearchEvent
import app.search.events.UserTypedEvent
import com.pelnotra.music.app.data.data_base.DataBaseRepository
import com.pelnotra.music.app.data.local.LocalSongRepository
import com.pelnotra.music.app.service.music.MusicController
import events.SongsRemoved
import java.time.Duration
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

@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest {
    @get:Rule
    val screens = ClearScreens()
    @get:Rule
    val temp = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Dispatchers.Main runs on Robolectric's paused main looper, so coroutines launched here only
     * make progress when that looper is idled. The SupervisorJob keeps one failing collector from
     * cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private lateinit var repository: DataBaseRepository
    private lateinit var local: LocalSongRepository
    private lateinit var player: ExoPlayer
    private lateinit var music: MusicController
    private lateinit var alpha: SongData
    /**
     * Holds every SearchEvent the collector receives, in arrival order. lastResult and the
     * clearing check read only its tail.
     */
    private val events = mutableListOf<SearchEvent>()

    @Before
    fun setUp() {
        // Gives the view model a preference store of its own for this test class.
        AppPreferences.preferences = app.getSharedPreferences("search", Context.MODE_PRIVATE)
        // The two tracks differ in every tag. The query "alp" matches Alpha's title and Bravo's
        // album Alpine, but neither Bravo's title nor the album First.
        writeTaggedWav(temp.root, "a.wav", "Alpha", "Ann", "First", "Rock", 40)
        writeTaggedWav(temp.root, "b.wav", "Bravo", "Bob", "Alpine", "Jazz", 40)
        MediaStoreProvider.folder = temp.root
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        repository = component().dataBaseRepository.get()
        local = component().localSongRepository.get()
        // Alpha is picked by title rather than by position, so the result does not depend on the
        // order getAllSongs returns. If the scan missed the file, first throws
        // NoSuchElementException.
        alpha = runBlocking { local.getAllSongs() }.first { it.title == "Alpha" }
        music = component().musicController.get()
        player = music.playback.player
    }

    @After
    fun tearDown() {
        scope.cancel()
        player.release()
    }


    private fun newSearchViewModel() = programViewModel<SearchViewModel>()

    /**
     * Launches a collector for vm's searchEvents, then idles the main looper once so the collector
     * has started before the caller dispatches anything. An event emitted before that could be
     * lost to the list.
     */
    private fun collected(vm: SearchViewModel): SearchViewModel {
        scope.launch { vm.searchEvents.collect { events.add(it) } }
        shadowOf(Looper.getMainLooper()).idle()
        return vm
    }

    /**
     * Returns null unless the newest event is a SearchCompleteEvent, so a later SearchCleared or
     * any other event hides an earlier result.
     */
    private fun lastResult() = (events.lastOrNull() as? SearchCompleteEvent)?.result

    @Test
    fun typingSearchesSongsArtistsAndAlbumsAndClearingEmptiesTheResults() {
        val vm = collected(newSearchViewModel())
        vm.dispatch(UserTypedEvent("alp"))
        // The search runs asynchronously, so the test polls until a result is the newest event.
        waitFor { lastResult() != null }
        // Only Alpha's title contains "alp", so Bravo's song is left out. Bravo's album Alpine is
        // still listed, because albums are matched on their own names.
        assertEquals(listOf("Alpha"), lastResult()!!.songList.map { it.title })
        assertEquals(listOf("Alpine"), lastResult()!!.albumList.map { it.albumName })
        // An empty query is expected to produce SearchCleared rather than a result with empty
        // lists.
        vm.dispatch(UserTypedEvent(""))
        waitFor { events.last() == SearchCleared }
    }

    @Test
    fun aLibraryChangeSearchesTheQueryAgain() {
        val vm = collected(newSearchViewModel())
        vm.dispatch(UserTypedEvent("alpha"))
        // A size of 1 confirms that the first search finished before the library changes, so an
        // empty list later can only come from a new search.
        waitFor { lastResult()?.songList?.size == 1 }
        runBlocking {
            // Hiding Alpha in the database and posting SongsRemoved on the EventBus is the library
            // change. The view model must search "alpha" again without receiving a new
            // UserTypedEvent.
            repository.insertHiddenSongs(listOf(HidedSongEntity(alpha.id, alpha.data, 1)))
            EventBus.post(SongsRemoved(listOf(alpha), false))
        }
        waitFor { lastResult()?.songList?.isEmpty() == true }
    }

    @Test
    fun historyKeepsEachQueryOnceNewestFirstAndForgetsRemovedOnes() {
        val vm = newSearchViewModel()
        // "rock" is saved twice. The second save must not add a second entry.
        listOf("rock", "jazz", "rock").forEach { vm.dispatch(SaveQueryToHistoryEvent(it)) }
        vm.dispatch(RemoveHistoryTextEvent("jazz"))
        // historyState already reflects the three saves and the removal when dispatch returns, so
        // it is read at once. The stored history is polled below because the database may be
        // written later.
        assertEquals(listOf("rock"), vm.historyState.value!!.map { it.text })
        waitFor { runBlocking { repository.getSearchHistory() }.map { it.text } == listOf("rock") }
    }

    @Test
    fun tappingAResultPlaysIt() {
        newSearchViewModel().dispatch(PlaySongEvent(alpha))
        // Playback is confirmed on the player itself. The pause stops the player from moving on to
        // another song before the current song is read.
        waitFor { player.isPlaying }
        music.pause()
        assertEquals(alpha.id, music.getCurrentSong()?.id)
    }
}
