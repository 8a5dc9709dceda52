package com.pelnotra.music.app.ui.activity.playmusic.song

import com.pelnotra.music.app.data.local.LocalSongRepository
import bus.LyricLoaded
import bus.LyricState

/**
 * Expects only LyricLoaded; any other LyricState makes the cast throw ClassCastException.
 */
suspend fun handleLyricEvent(viewModel: PageSongViewModel, event: LyricState) {
    val state = event as LyricLoaded
    val song = state.song

    // Items that are not songs are shown as they came; songs are reloaded from the local repository.
    if (!song.isSong) {
        viewModel.updateState(song)
        return
    }

    (viewModel.songUseCase.source as LocalSongRepository)
        .getSongById(song.id)?.let {
            viewModel.updateState(it)
        }
}
