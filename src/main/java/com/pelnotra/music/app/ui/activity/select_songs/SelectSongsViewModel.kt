/*
 * Holds the selected-song count as LiveData and turns screen actions into MusicController calls or
 * use-case writes. handleAction is the single entry point, and dispatch only forwards to it.
 * Library events from EventBus go to FlowDispatcher 8 for the whole life of the view model. The
 * screen collects events.
 */
package com.pelnotra.music.app.ui.activity.select_songs

import app.player.ui.FlowDispatcher
import Z9.SelectEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.SongData
import app.event.EventBus
import app.musicplayer.actions.AddFavoriteAction
import app.musicplayer.actions.AddToQueueAction
import app.musicplayer.actions.HideMusicAction
import app.musicplayer.actions.InitDataAction
import app.musicplayer.actions.PlayNextAction
import app.musicplayer.actions.PlaySongListAction
import app.musicplayer.actions.SetNumberSongSelectedAction
import app.musicplayer.actions.UpdateNumberSongSelectedAction
import app.widgets.Widget03Updater
import com.pelnotra.music.app.model.use_case.FavoriteUseCase
import com.pelnotra.music.app.model.use_case.MusicUseCase2
import com.pelnotra.music.app.model.use_case.PlaylistUseCase
import com.pelnotra.music.app.service.music.MusicController
import events.SongsRemoved
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Backs the multi-select songs screen: keeps the number of selected songs and runs the bulk
 * actions (play, play next, add to queue, add to favourites, hide) on the selection.
 */
class SelectSongsViewModel(
    private val musicController: MusicController,
    private val playlistUseCase: PlaylistUseCase,
    private val favoriteUseCase: FavoriteUseCase,
    private val hiddenSongUseCase: MusicUseCase2
) : ViewModel() {
    /**
     * No replay: anything emitted while the screen isn't collecting is dropped.
     */
    val events = MutableSharedFlow<SelectEvent>()

    /**
     * Set through value, so every action that changes it must arrive on the main thread.
     */
    val numberSongSelected = MutableLiveData(0)

    init {
        viewModelScope.launch {
            // Songs that leave the library leave the list; a song with new tags is shown with them.
            EventBus.events.collect(FlowDispatcher(this@SelectSongsViewModel, 8))
        }
    }

    /**
     * The song lists arrive untyped and are cast to List<SongData>. The cast is unchecked, so
     * element types are not verified here.
     */
    @Suppress("UNCHECKED_CAST")
    fun handleAction(action: Widget03Updater) {
        // Actions not listed do nothing. An UpdateNumberSongSelectedAction treats a null count as
        // 0; for example, count 2 with numberDif -1 becomes 1.
        when (action) {
            is InitDataAction -> numberSongSelected.value = 0
            is SetNumberSongSelectedAction -> numberSongSelected.value = action.number
            is UpdateNumberSongSelectedAction ->
                numberSongSelected.value = (numberSongSelected.value ?: 0) + action.numberDif
            is PlaySongListAction -> musicController.playSongList(action.songList as List<SongData>)
            is PlayNextAction -> musicController.playNextSongList(action.songList as List<SongData>)
            is AddToQueueAction -> musicController.addSongListToQueue(action.songList as List<SongData>)
            is AddFavoriteAction -> viewModelScope.launch {
                // Runs in viewModelScope, so the insert is cancelled if the view model is cleared
                // first.
                favoriteUseCase.insertFavorites(action.songList as List<SongData>)
            }
            is HideMusicAction -> viewModelScope.launch {
                val songs = action.songList as List<SongData>
                hiddenSongUseCase.insertHistorySongs(songs)
                // Posted only after insertHistorySongs returns, so the write comes before the
                // SongsRemoved event.
                EventBus.post(SongsRemoved(songs, false))
            }
        }
    }

    /** The screen's other name for [handleAction]. */
    fun dispatch(action: Widget03Updater) = handleAction(action)
}
