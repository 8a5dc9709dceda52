/*
 * Emits progress as current position divided by duration, only while playerScreen's playback state
 * is 3.
 */
package com.pelnotra.music.app.ui.activity.hidden_songs

import app.events.UpdatePlayerProgress

internal suspend fun HiddenSongViewModel.runOnUpdatePlayerTime() {
    if (playerScreen?.playbackState == 3) eventFlow.emit(UpdatePlayerProgress((playerScreen?.getCurrentPosition() ?: 0L) / (playerScreen?.getDuration() ?: -1L).toFloat()))
}
