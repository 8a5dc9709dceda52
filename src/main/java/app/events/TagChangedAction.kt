/*
 * Event carrying an edited song; toString prints it as OnTagChanged.
 */
package app.events

import app.data.SongData

data class TagChangedAction(val newSong: SongData) : QueueSongMoreDialogViewModel() {
    override fun toString(): String = "OnTagChanged(newSong=$newSong)"
}
