package app.event

import common.LoadingResult
import events.SongUpdated
import events.SongsRemoved
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filter

/** The app's one global event bus: screens and services post to it and collect its events. */
object EventBus {
    // A collector that falls behind loses its oldest events; a post never waits for it.
    private val flow = MutableSharedFlow<Any>(extraBufferCapacity = 64, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * This is a read-only view; events go in through post.
     */
    val events: SharedFlow<Any> = flow

    /** The library changed: songs removed or hidden, tags changed, hidden songs back. */
    val libraryChanges: Flow<Any> = flow.filter { it is SongsRemoved || it is SongUpdated || it is LoadingResult }

    /**
     * Never suspends, since DROP_OLDEST always makes room. With no collector subscribed, the event
     * is simply lost.
     */
    suspend fun post(event: Any) = flow.emit(event)
}
