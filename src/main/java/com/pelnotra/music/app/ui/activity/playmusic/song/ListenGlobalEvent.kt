/*
 * Suspends indefinitely, refreshing progress through updateProgress on every bus event, whatever
 * its type.
 */
package com.pelnotra.music.app.ui.activity.playmusic.song

import app.event.EventBus

suspend fun listenGlobalEvent(viewModel: PageSongViewModel) {
    EventBus
        .events
        .collect {
            updateProgress(viewModel)
        }
}
