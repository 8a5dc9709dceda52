package com.pelnotra.music.app.ui.activity.hidden_songs

import collectors.ActionCollector
import app.event.EventBus

/**
 * Suspends for as long as the global event flow keeps emitting; the caller's coroutine stays busy
 * until it is cancelled.
 */
internal suspend fun HiddenSongViewModel.runListenGlobalEvent() {
    EventBus.events.collect(ActionCollector(this, 9))
}
