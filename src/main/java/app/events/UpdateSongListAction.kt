/*
 * Event carrying a replacement song list, printed as UpdateSongList.
 */
package app.events

import app.data.SongData

data class UpdateSongListAction(val songList: List<SongData>) : QueueSongMoreDialogViewModel() {
    override fun toString(): String = "UpdateSongList(songList=$songList)"
}
