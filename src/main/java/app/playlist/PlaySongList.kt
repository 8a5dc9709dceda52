/*
 * EntryPointHolder(0) pairing one target song with a list; PlaylistPairHandler builds it.
 */
package app.playlist

import app.data.SongData
import app.event.EntryPointHolder

data class PlaySongList(
    val targetSong: SongData,
    val otherSongList: List<SongData>
) : EntryPointHolder(0)
