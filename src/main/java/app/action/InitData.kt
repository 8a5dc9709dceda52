/*
 * Event carrying the song used to set up initial data.
 */
package app.action

import app.data.SongData
import widget.MusicWidgetUpdater

data class InitData(val songData: SongData) : MusicWidgetUpdater()
