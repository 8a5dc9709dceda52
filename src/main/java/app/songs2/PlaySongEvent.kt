/*
 * View event naming the song to play and the list it belongs to. Equality requires both to be
 * equal, and the hash combines the two with the multiplier 31.
 */
package app.songs2

import app.data.SongData
import app.events.ViewEvent

class PlaySongEvent (val targetSong: SongData, val songList: MutableList<SongData>) : ViewEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaySongEvent) return false
        if (targetSong != other.targetSong) return false
        if (songList != other.songList) return false
        return true
    }

    override fun hashCode(): Int {
        var result = targetSong.hashCode()
        result = 31 * result + songList.hashCode()
        return result
    }

    override fun toString() = "PlaySongList(targetSong=$targetSong, songList=$songList)"
}
