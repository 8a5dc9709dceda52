/*
 * SongListEvent carrying a list of songs to remove from the list.
 */
package app.events

import app.data.SongData

data class OnRemoveSongList(val songList: List<SongData>) : SongListEvent()
