package ca

import app.data.SongData
import w4.UiEvent

/** Load the songs of the folder at folderPath. */
data class FolderPathEvent(val folderPath: String) : UiEvent()

/** Load the open folder again. */
object RefreshEvent : UiEvent()

/** Play song within songs. */
data class ViewEventPlay(val song: SongData, val songs: List<SongData>) : UiEvent()

/** What the folder view model sends its screen. */
sealed class FolderEvent

/** The folder's songs, loaded. */
data class FolderSongsLoaded(val data: List<SongData>) : FolderEvent()

/** A shown song changed its tags; song is the song as it stands now. */
data class FolderSongRemoved(val song: SongData) : FolderEvent()
