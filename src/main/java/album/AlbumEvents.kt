package album

import app.data.SongData
import event.AlbumUiEvent

/** Load the songs of the album named albumName. */
data class AlbumNameEvent(val albumName: String) : AlbumUiEvent()

/** Play every song of the open album. */
object PlayAllEvent : AlbumUiEvent()

/** Play every song of the open album, shuffled. */
object ShuffleAllEvent : AlbumUiEvent()

/** Play song within songs. */
data class SongPlayEvent(val song: SongData, val songs: List<SongData>) : AlbumUiEvent()

/** What the album view model sends its screen. */
sealed class AlbumUiState

/** The album's songs, loaded. */
data class AlbumItemsState(val songs: List<SongData>) : AlbumUiState()

/** A shown song changed: the rows are redrawn. */
data class PlaybackUpdateState(val value: SongData) : AlbumUiState()
