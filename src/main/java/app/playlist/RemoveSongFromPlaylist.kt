/*
 * EntryPointHolder(0) holding a single SongData; two are equal when their songs are equal.
 */
package app.playlist

import app.data.SongData
import app.event.EntryPointHolder

data class RemoveSongFromPlaylist(
    val songData: SongData
) : EntryPointHolder(0)
