/*
 * A Robolectric test creates a playlist through SongCreateNewPlaylistDialogViewModel in the same
 * way as the dialog's create button. Two tracks are served from a temporary folder by
 * MediaStoreProvider. The test collects the view model's events on a main-dispatcher scope and
 * runs createPlaylistRequest in the view model's own scope, with ResultCallback attached for
 * completion. It then waits for SongCreateAction and checks the stored playlist's name and song
 * ids in the database.
 */
package com.pelnotra.music.app.ui.dialog

import di.waitFor
import di.ClearScreens
import android.content.Context
import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.action.CreatePlaylistRequest
import app.action.SongCreateAction
import app.action.SongCreateNewPlaylistDialogViewModel
import app.prefs.AppPreferences
import com.pelnotra.music.app.data.data_base.DataBaseRepository
import com.pelnotra.music.app.data.local.LocalSongRepository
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
class NewPlaylistDialogViewModelTest {
    @get:Rule
    val screens = ClearScreens()
    @get:Rule
    val temp = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The scope only ever holds the single collector, which tearDown cancels.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private lateinit var repository: DataBaseRepository
    private lateinit var local: LocalSongRepository

    @Before
    fun setUp() {
        AppPreferences.preferences = app.getSharedPreferences("new_playlist", Context.MODE_PRIVATE)
        listOf("A", "B").forEachIndexed { i, t -> writeTaggedWav(temp.root, "$i.wav", t, "Ann", "First", "Rock", 30) }
        MediaStoreProvider.folder = temp.root
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        repository = component().dataBaseRepository.get()
        local = component().localSongRepository.get()
    }

    @After
    fun tearDown() {
        scope.cancel()
    }

    private fun newSongCreateNewPlaylistDialogViewModel() = programViewModel<SongCreateNewPlaylistDialogViewModel>()


    @Test
    fun creatingAPlaylistStoresItWithTheSongsAndClosesTheDialog() {
        val songs = runBlocking { local.getAllSongs() }
        // Confirms that both files were scanned, so the set comparison below covers two songs
        // rather than passing over fewer.
        assertEquals(2, songs.size)
        val vm = newSongCreateNewPlaylistDialogViewModel()
        val events = mutableListOf<Any>()
        // The collector starts and the looper is idled before the request, so SongCreateAction
        // cannot be emitted before anyone listens.
        scope.launch { vm.events.collect { events.add(it) } }
        shadowOf(Looper.getMainLooper()).idle()

        // As the dialog's create button does (EditDialogClickListener).
        vm.viewModelScope.launch { createPlaylistRequest(vm, CreatePlaylistRequest("Mix", songs)) }
            .invokeOnCompletion(ResultCallback(vm, 7))

        // The test waits for SongCreateAction, the event that closes the dialog, which is expected
        // once the request's coroutine completes and ResultCallback runs.
        waitFor { events.contains(SongCreateAction) }
        // single throws unless exactly one playlist is stored, so a missing playlist or a second
        // copy fails here.
        val playlist = runBlocking { repository.getPlaylistAndSongList() }.single()
        assertEquals("Mix", playlist.playlistEntity.playlistName)
        // Song ids are compared as sets, so only membership is checked and the stored order is
        // not.
        assertEquals(songs.map { it.id }.toSet(), playlist.songEntityList.map { it.songId }.toSet())
    }
}
