/*
 * Flips the current song's favorite flag, held in isLoading: it inserts the song when the flag
 * turns true and removes it when false.
 */
package com.pelnotra.music.app.ui.activity.playmusic.song

suspend fun toggleFavorite(viewModel: PageSongViewModel) {
    val song = viewModel.songState.value
    song?.let { it ->
        var isLoading = viewModel.isLoading.value ?: false
        viewModel.isLoading.value = (!isLoading).apply {
            if (this) {
                viewModel.favoriteUseCase.insertFavorites(listOf(it))
                return@apply
            }
            viewModel.favoriteUseCase.removeFavorite(it)
        }
    }
}
