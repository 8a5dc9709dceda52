/*
 * Event carrying one song to unhide; toString names it UnhideSong.
 */
package app.events

import app.view.ViewFinder
import app.data.SongData

data class UnhideSongAction(val songData: SongData) : ViewFinder(0) {
    override fun toString(): String = "UnhideSong(songData=$songData)"
}
