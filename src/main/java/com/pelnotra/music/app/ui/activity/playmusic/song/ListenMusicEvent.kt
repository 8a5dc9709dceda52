package com.pelnotra.music.app.ui.activity.playmusic.song

import app.event.EventBus
import app.player.ui.FlowDispatcher

/**
 * Suspends indefinitely, passing each library event to the song page's collector (FlowDispatcher 1):
 * a re-tagged playing song is shown again, a removed one pauses the music.
 */
suspend fun listenMusicEvent(viewModel: PageSongViewModel) {
  EventBus
    .events
    .collect(FlowDispatcher(viewModel, 1))

}
