/*
 * EntryPointHolder(0) holding a song list; unlike SetSongList it is not a PlaylistEvent.
 */
package app.playlist

import app.data.SongData
import app.event.EntryPointHolder

data class SaveSongList(
    val songList: List<SongData>
) : EntryPointHolder(0)
