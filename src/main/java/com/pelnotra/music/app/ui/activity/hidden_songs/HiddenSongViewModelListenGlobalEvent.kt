package com.pelnotra.music.app.ui.activity.hidden_songs

import collectors.ActionCollector
import eventbus.AlbumDispatchers

/**
 * Suspends for as long as the global event flow keeps emitting; the caller's coroutine stays busy
 * until it is cancelled.
 */
internal suspend fun HiddenSongViewModel.runListenGlobalEvent() {
    AlbumDispatchers.globalEvents.flow.collect(ActionCollector(this, 9))
}
