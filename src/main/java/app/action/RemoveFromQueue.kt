/*
 * Event carrying a context and the song to remove from the queue.
 */
package app.action

import android.content.Context
import app.data.SongData
import widget.MusicWidgetUpdater

data class RemoveFromQueue(val context: Context, val songData: SongData) : MusicWidgetUpdater()
