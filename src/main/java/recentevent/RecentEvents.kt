package recentevent

import app.data.SongData
import uievent.UiEvent

/** Load the recently played songs. */
object LoadRecentSongs : UiEvent()

/** Play song within songs. */
data class PlayRecentSong(val song: SongData, val songs: List<SongData>) : UiEvent()

/** The recently played songs, loaded. */
typealias RecentLoaded = V9.RecentLoaded
