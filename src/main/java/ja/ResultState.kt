package ja

import app.data.SongData

/** A change to the song library, posted on the global event bus for every list on screen. */
sealed class ResultState

/** Songs left the library (hidden or deleted); tag names who removed them. */
data class AlbumResult(val tag: String, val albums: List<SongData>, val isDeleted: Boolean) : ResultState()

/** A song's tags changed; song is the song as it stands now. */
data class ErrorResult(val song: SongData) : ResultState()

/** Songs came back into the library (unhidden): lists reload. */
data class LoadingResult(val songs: List<SongData>) : ResultState()
