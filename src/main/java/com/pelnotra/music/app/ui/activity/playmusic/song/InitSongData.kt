/*
 * Loads a song by id from the local repository and shows it; an unknown id changes nothing.
 */
package com.pelnotra.music.app.ui.activity.playmusic.song

import com.pelnotra.music.app.data.local.LocalSongRepository

suspend fun initSongData(viewModel: PageSongViewModel, songId: String) {
    val song = (viewModel.songUseCase.source as LocalSongRepository).getSongById(songId.toLong())
    song?.let { viewModel.updateState(it) }
}
