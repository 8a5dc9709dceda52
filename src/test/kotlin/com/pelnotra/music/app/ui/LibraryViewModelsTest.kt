/*
 * Checks two view models obtained through programViewModel, which use the program's own component
 * and its repositories rather than ones the test builds. setUp writes Alpha in the temp root and
 * Bravo in Sub, and points the test media provider at them. The folders test waits for loading to
 * end and then reads the value the folders flow replays. The hidden-songs test hides Alpha first,
 * then sends the view model its events in order and watches its event flow.
 */
package com.pelnotra.music.app.ui

import di.waitFor
import di.ClearScreens
import android.content.Context
import android.os.Looper
import app.db.entity.HidedSongEntity
import app.events.InitData
import app.events.OnUnHideSongComplete
import app.events.SetNumberSongSelected
import app.events.UnhideSong
import app.events.UpdateSongListEvent
import app.prefs.AppPreferences
import com.pelnotra.music.app.ui.activity.hidden_songs.SelectHiddenSongViewModel
import com.pelnotra.music.app.ui.activity.main.folder.FolderViewModel
import di.component
import di.programViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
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
class LibraryViewModelsTest {
    @get:Rule
    val screens = ClearScreens()
    @get:Rule
    val temp = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This scope has no SupervisorJob; tearDown cancels it, which also ends the event collector.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Both are getters, so each use fetches from component() at that moment.
     */
    private val repository get() = component().dataBaseRepository.get()
    private val local get() = component().localSongRepository.get()

    @Before
    fun setUp() {
        AppPreferences.preferences = app.getSharedPreferences("library", Context.MODE_PRIVATE)
        writeTaggedWav(temp.root, "a.wav", "Alpha", "Ann", "First", "Rock", 40)
        writeTaggedWav(temp.root.resolve("Sub"), "b.wav", "Bravo", "Bob", "Second", "Jazz", 40)
        MediaStoreProvider.folder = temp.root
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
    }

    @After
    fun tearDown() {
        scope.cancel()
    }

    /** Runs the main looper until done() holds (Room answers on its own threads). */

    @Test
    fun foldersPageListsTheFoldersThatHoldSongs() {
        val vm = programViewModel<FolderViewModel>()
        waitFor { vm.isLoading.value == false }
        // replayCache.single() requires exactly one replayed value, so the flow must have emitted
        // once by the time loading ends.
        val folders = vm.foldersState.replayCache.single().folderDataList
        // The folders are compared as sets, so their order does not matter.
        assertEquals(setOf(temp.root.path, temp.root.resolve("Sub").path), folders.map { it.folderPath }.toSet())
    }

    @Test
    fun unhidingSelectedSongsEmptiesTheHiddenListAndResetsTheCount() {
        val alpha = runBlocking { local.getAllSongs() }.first { it.title == "Alpha" }
        // Alpha is hidden in the database before the view model is created.
        runBlocking { repository.insertHiddenSongs(listOf(HidedSongEntity(alpha.id, alpha.data, 1))) }
        val vm = programViewModel<SelectHiddenSongViewModel>()
        val events = mutableListOf<Any>()
        scope.launch { vm.eventFlow.collect { events.add(it) } }
        // Idling the main looper lets the collector start before the first event is sent, so no
        // event is missed.
        shadowOf(Looper.getMainLooper()).idle()

        vm.onEvent(InitData.instance)
        waitFor { events.any { it is UpdateSongListEvent } }
        // Only the hidden Alpha is expected in the list.
        assertEquals(listOf(alpha.id), (events.first { it is UpdateSongListEvent } as UpdateSongListEvent).songList.map { it.id })

        vm.onEvent(SetNumberSongSelected(1))
        // The count is read without waiting, so it must update within onEvent.
        assertEquals(1, vm.countLiveData.value)
        vm.onEvent(UnhideSong(arrayListOf(alpha)))
        waitFor { events.any { it is OnUnHideSongComplete } }
        assertEquals(0, vm.countLiveData.value)
        // The hidden list is read from the use case directly, which shows the unhide reached the
        // database.
        assertEquals(emptyList<Long>(), runBlocking { component().hiddenSongUseCase().getAllHiddenSongs() }.map { it.id })
    }
}
