/*
 * Event carrying the one song to hide from the music list.
 */
package app.action

import app.data.SongData
import widget.MusicWidgetUpdater

data class HideMusic(val songData: SongData) : MusicWidgetUpdater()
