package genre

import event.BaseEvent

/** The sort order changed: load the open genre again. */
object ExitAdAction : BaseEvent()

/** What the genre view model sends its screen. */
abstract class GenresUIEvents

/** The shown genre's songs changed (the genre screen's refresh branch). */
data class UpdateSongList(val songList: List<app.data.SongData>) : GenresUIEvents()
