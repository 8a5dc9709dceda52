package queue

import app.data.SongData

/** What PageQueueViewModel tells the queue page. */
sealed class QueueEvent

/** The queue now holds songs. */
data class QueueReplaced(val songs: List<SongData>) : QueueEvent()

/** Songs left the queue. */
data class QueueSongsRemoved(val songs: List<SongData>) : QueueEvent()

/** A queued song's tags changed. */
data class QueueSongUpdated(val song: SongData) : QueueEvent()

/** The queue page's drag, as the page sends it. */
typealias QueueMoveEvent = queueevents.MoveSong
