package app.action

import app.data.SongData

/** What PlaylistMoreDialogViewModel tells the playlist "more" menu to do next. */
sealed class PlaylistMoreAction

/** Close the menu. */
data object PlaylistDismissAction : PlaylistMoreAction()

/** The playlist was deleted: confirm it and close the menu. */
data object PlaylistDeletedAction : PlaylistMoreAction()

/** Open the playlist picker with these songs. */
data class PlaylistAddAction(val songList: List<SongData>) : PlaylistMoreAction()
