/*
 * SongEvent subtype carrying a single song whose tags changed.
 */
package app.collect

import app.data.SongData

data class OnTagChanged(val newSong: SongData) : SongEvent()
