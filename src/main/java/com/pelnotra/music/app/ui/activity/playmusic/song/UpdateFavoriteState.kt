/*
 * Sets isLoading to whether the song is a favorite, the flag toggleFavorite later flips.
 */
package com.pelnotra.music.app.ui.activity.playmusic.song

import app.data.SongData

suspend fun updateFavoriteState(viewModel: PageSongViewModel, song: SongData) {
    val isFav = viewModel.favoriteUseCase.isFavorite(song)
    viewModel.isLoading.value = isFav
}
