/*
 * Data class holding a target song plus a song list; extends WebPageLauncher.
 */
package app.collect

import app.base.WebPageLauncher
import app.data.SongData

data class PlaySongList(
    val targetSong: SongData, val songList: List<SongData>
)  : WebPageLauncher()
