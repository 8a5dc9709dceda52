/*
 * Songs event carrying a list of songs. Two instances are equal when their lists are equal, and
 * the hash follows the list's hash.
 */
package app.songs2

import app.data.SongData

class OnRemoveSongs (val songList: MutableList<SongData>) : SongsEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnRemoveSongs) return false
        if (songList != other.songList) return false
        return true
    }

    override fun hashCode(): Int {
        return songList.hashCode()
    }

    override fun toString() = "OnRemoveSongs(songList=$songList)"
}
