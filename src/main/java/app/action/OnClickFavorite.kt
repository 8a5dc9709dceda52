/*
 * Event carrying the song whose favorite state the queue sheet toggles.
 */
package app.action

import app.data.SongData
import widget.MusicWidgetUpdater

data class OnClickFavorite(val songData: SongData) : MusicWidgetUpdater()
