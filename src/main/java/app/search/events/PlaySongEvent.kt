/*
 * Carries the song to play as one event value.
 */
package app.search.events

import app.data.SongData

data class PlaySongEvent(val songData: SongData) : com.bumptech.glide.c_2() {
    override fun toString(): String = "PlaySong(songData=$songData)"
}
