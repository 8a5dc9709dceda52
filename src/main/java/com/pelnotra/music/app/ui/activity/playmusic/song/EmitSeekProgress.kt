/*
 * Publishes playback progress as a fraction: position 30000 of duration 120000 emits
 * SeekProgress(0.25).
 */
package com.pelnotra.music.app.ui.activity.playmusic.song

import app.player.ui.SeekProgress

suspend fun emitSeekProgress(
    viewModel: PageSongViewModel,
    currentPosition: Long,
    totalDuration: Long
) {
    viewModel
        .events
        .emit(SeekProgress(currentPosition.toFloat() / totalDuration))
}
