/*
 * Emits a single SeekComplete event into the view model's events flow.
 */
package com.pelnotra.music.app.ui.activity.playmusic.song

import app.player.ui.SeekComplete

suspend fun emitSeekComplete(viewModel: PageSongViewModel) {
    viewModel.events.emit(SeekComplete)
}
