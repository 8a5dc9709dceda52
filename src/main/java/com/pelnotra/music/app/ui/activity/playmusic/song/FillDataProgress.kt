/*
 * Emits the controller's current playback progress as SeekProgress, without updateProgress's
 * is-playing check.
 */
package com.pelnotra.music.app.ui.activity.playmusic.song

import app.player.ui.SeekProgress

suspend fun fillDataProgress(viewModel: PageSongViewModel) {
    viewModel.events.emit(SeekProgress(viewModel.musicController.getPlaybackProgress()))
}
