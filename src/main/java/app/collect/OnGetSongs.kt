/*
 * SongEvent subtype carrying a list of songs that were fetched.
 */
package app.collect

import app.data.SongData

data class OnGetSongs(val songList: List<SongData>) : SongEvent()
