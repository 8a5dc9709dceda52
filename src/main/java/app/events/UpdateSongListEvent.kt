/*
 * SongListEvent carrying a replacement song list, printed as UpdateSongList.
 */
package app.events

import app.data.SongData

data class UpdateSongListEvent(val songList: List<SongData>) : SongListEvent() {
    override fun toString(): String = "UpdateSongList(songList=$songList)"
}
