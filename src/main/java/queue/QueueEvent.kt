package queue

import app.data.SongData

/** What PageQueueViewModel tells the queue page. */
sealed class QueueEvent

/** The queue now holds songs. */
data class QueueReplaced(val songs: List<SongData>) : QueueEvent()

/** The queue page's drag, as the page sends it. */
typealias QueueMoveEvent = queueevents.MoveSong
