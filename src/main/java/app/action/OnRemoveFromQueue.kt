/*
 * Event carrying the one song to remove from the queue.
 */
package app.action

import app.data.SongData

data class OnRemoveFromQueue(val songData: SongData) : ReservedAbstract()
