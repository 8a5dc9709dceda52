package com.pelnotra.music.app.ui.activity.playmusic.song

import app.data.SongData

/**
 * Writes the fetched lyric text into the title value.
 */
suspend fun initLyric(viewModel: PageSongViewModel,song: SongData) {
    val lyrics = viewModel.musicUseCase.getLyric(song)
    viewModel.title.value = lyrics
}
