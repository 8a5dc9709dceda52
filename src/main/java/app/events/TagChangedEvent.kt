/*
 * SongListEvent for an edited song, printed by toString as OnTagChanged.
 */
package app.events

import app.data.SongData

data class TagChangedEvent(val newSong: SongData) : SongListEvent() {
    override fun toString(): String = "OnTagChanged(newSong=$newSong)"
}
