package queueevents

import app.data.SongData
import uievents.QueueEvent

/** Read the queue again from the player. */
object RefreshQueue : QueueEvent()

/** The song at from was dragged to to. */
data class MoveSong(val from: Int, val to: Int) : QueueEvent()

/** Play this song of the queue. */
data class PlaySong(val song: SongData) : QueueEvent()

/** This song left the queue. */
data class RemoveSong(val song: SongData) : QueueEvent()

/** Play this song after the playing one. */
data class PlayNext(val song: SongData) : QueueEvent()

/** Shuffle on or off. */
object Shuffle : QueueEvent()

/**
 * QueueReplaced is a queue.QueueEvent sent to the page, not one of this file's uievents.QueueEvent
 * requests.
 */
typealias QueueReplaced = queue.QueueReplaced
