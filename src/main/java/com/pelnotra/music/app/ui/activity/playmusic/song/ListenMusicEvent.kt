package com.pelnotra.music.app.ui.activity.playmusic.song

import app.event.EventBus

/**
 * Suspends indefinitely, passing each picked-image event to MusicEventCollector.
 */
suspend fun listenMusicEvent(viewModel: PageSongViewModel) {
  EventBus
    .events
    .collect(MusicEventCollector(viewModel))

}
