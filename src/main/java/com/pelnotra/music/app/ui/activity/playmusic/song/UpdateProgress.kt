/*
 * While music plays, emits the progress fraction and copies the current position into position;
 * when paused, neither is updated.
 */
package com.pelnotra.music.app.ui.activity.playmusic.song

import app.player.ui.SeekProgress

suspend fun updateProgress(viewModel: PageSongViewModel) {
    val controller = viewModel.musicController
    if (!controller.playback.isPlaying()) return

    viewModel
        .events
        .emit(SeekProgress(controller.getPlaybackProgress()))
    viewModel.position.value = controller.getCurrentPosition()

}
