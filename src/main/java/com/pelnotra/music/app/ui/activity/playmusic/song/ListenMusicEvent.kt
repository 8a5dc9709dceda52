package com.pelnotra.music.app.ui.activity.playmusic.song

import bus.ImagePicked

/**
 * Suspends indefinitely, passing each picked-image event to MusicEventCollector.
 */
suspend fun listenMusicEvent(viewModel: PageSongViewModel) {
  ImagePicked
    .events
    .flow
    .collect(MusicEventCollector(viewModel))

}
