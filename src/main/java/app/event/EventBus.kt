package app.event

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** The app's one global event bus: screens and services post to it and collect its events. */
object EventBus {
    private val flow = MutableSharedFlow<Any>(extraBufferCapacity = 64)
    val events: SharedFlow<Any> = flow

    suspend fun post(event: Any) = flow.emit(event)
}
