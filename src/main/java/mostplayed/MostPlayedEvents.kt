package mostplayed

import app.data.SongData

/** Play song within songs, from the most-played screen. */
data class MostPlayedSongEvent(val song: SongData, val songs: List<SongData>)

/** What the most-played view model sends its screen. */
sealed class MostPlayerEvent

/** These songs left the library: their rows go. */
data class MostPlayerAdded(val songs: List<SongData>) : MostPlayerEvent()

/** A song's tags changed: its row shows song. */
data class MostPlayerRemoved(val song: SongData) : MostPlayerEvent()

/** The whole most-played list, loaded. */
data class MostPlayerReplaced(val songs: List<SongData>) : MostPlayerEvent()
