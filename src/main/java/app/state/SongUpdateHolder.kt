package app.state

import app.data.SongData

/** The song list handed to the next select screen (select songs, select scanned songs). */
object SongUpdateHolder {
    val instance get() = this
    val songs = ArrayList<SongData>()

    /**
     * Copies the elements, so later changes to list are not seen.
     */
    fun setSongs(list: List<SongData>) { songs.clear(); songs.addAll(list) }
}
