/*
 * Loads the song's lyric through initLyric on an IO coroutine in viewModelScope, returning before
 * loading finishes.
 */
package com.pelnotra.music.app.ui.activity.playmusic.song

import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import app.data.SongData
import androidx.lifecycle.viewModelScope

fun fillDataLyric(viewModel: PageSongViewModel, song: SongData) {
    viewModel.viewModelScope.launch(Dispatchers.IO) {
        initLyric(viewModel, song)
    }
}
