/*
 * EntryPointHolder(0) with a song list; PlaylistClickHandler sends one to the view model.
 */
package app.playlist

import app.data.SongData
import app.event.EntryPointHolder

data class PlayShuffle(
    val songList: List<SongData>
) : EntryPointHolder(0)
