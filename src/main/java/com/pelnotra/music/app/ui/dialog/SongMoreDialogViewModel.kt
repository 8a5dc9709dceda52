package com.pelnotra.music.app.ui.dialog

import androidx.lifecycle.ViewModel
import app.data.SongData
import app.event.EventBus
import com.pelnotra.music.app.model.PlaybackTriggerSource
import com.pelnotra.music.app.model.use_case.FavoriteUseCase
import com.pelnotra.music.app.model.use_case.MusicUseCase2
import com.pelnotra.music.app.service.music.MusicController

/** The ViewModel of a song's "more" menu (SongMoreDialog): the rows that play, queue or hide the song. */
class SongMoreDialogViewModel(
    val favoriteUseCase: FavoriteUseCase,
    val musicController: MusicController,
    val hiddenSongUseCase: MusicUseCase2
) : ViewModel() {
    /**
     * The source is always SONGS_LIST, whichever screen opened the menu.
     */
    fun play(song: SongData) = musicController.playSong(song, PlaybackTriggerSource.SONGS_LIST)

    /** Hidden songs leave the library's lists (the player service follows the same event). */
    suspend fun hide(song: SongData) {
        // Stored first, so anything that reads the hidden songs on the event already finds this
        // one.
        hiddenSongUseCase.insertHistorySongs(listOf(song))
        EventBus.post(events.SongsRemoved(listOf(song), false))
    }
}

/** FactoryProvider slot 40 builds the song "more" menu's ViewModel under this name. */
typealias DeleteDialogFactory = SongMoreDialogViewModel
