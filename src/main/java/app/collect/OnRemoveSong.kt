/*
 * SongEvent subtype carrying the list of songs being removed.
 */
package app.collect

import app.data.SongData

data class OnRemoveSong(val songList: List<SongData>) : SongEvent()
