package app.action

import app.data.SongData

/**
 * Event carrying a genre's song list for the add to playlist sheet.
 */
data class ShowAddToPlaylistSongs(val songList: List<SongData>) : GenresMoreAction() {
    override fun toString(): String = "ShowAddToPlaylist(songList=$songList)"
}
