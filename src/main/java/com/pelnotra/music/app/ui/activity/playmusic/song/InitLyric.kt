package com.pelnotra.music.app.ui.activity.playmusic.song

import app.data.SongData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Writes the fetched lyric text into the title value.
 */
suspend fun initLyric(viewModel: PageSongViewModel,song: SongData) {
    val lyrics = viewModel.musicUseCase.getLyric(song)
    // The lyric is set on the main thread, whichever thread loaded it (fillDataLyric loads on IO).
    withContext(Dispatchers.Main.immediate) {
        viewModel.title.value = lyrics
    }
}
