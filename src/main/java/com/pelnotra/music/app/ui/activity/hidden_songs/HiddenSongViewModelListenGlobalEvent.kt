package com.pelnotra.music.app.ui.activity.hidden_songs

import app.event.EventBus
import app.events.TagChangedAction
import events.SongUpdated
import events.SongsRemoved
import common.LoadingResult

/**
 * Suspends for as long as the global event flow keeps emitting; the caller's coroutine stays busy
 * until it is cancelled.
 */
internal suspend fun HiddenSongViewModel.runListenGlobalEvent() {
    // Newly hidden, unhidden (the select screen) or deleted songs reload the list; a song with new
    // tags is shown with them.
    EventBus.events.collect { event ->
        when (event) {
            is SongsRemoved, is LoadingResult -> runOnEventLoad()
            is SongUpdated -> eventFlow.emit(TagChangedAction(event.song))
        }
    }
}
