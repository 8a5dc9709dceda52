package Z9

import app.data.SongData

/** What the select-songs view model tells its screen (SelectSongsViewModel.events). */
sealed class SelectEvent

/** These songs left the library (deleted or hidden): the screen drops them from the list. */
data class SelectionChanged(val songs: List<SongData>) : SelectEvent()

/** This song's tags changed: the screen shows it with the new ones. */
data class SelectionRemoved(val song: SongData) : SelectEvent()

/**
 * Actions on the number of selected songs, aliased from app.musicplayer.actions under this
 * package's names.
 */
typealias UpdateNumberSongSelectedAction = app.musicplayer.actions.UpdateNumberSongSelectedAction
typealias SetNumberSongSelectedAction = app.musicplayer.actions.SetNumberSongSelectedAction
