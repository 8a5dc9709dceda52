package app.action

import app.data.SongData

/** What ArtistsMoreDialogViewModel tells the artist "more" menu to do next. */
sealed class ArtistMoreAction

/** Close the menu. */
data object ArtistDismissAction : ArtistMoreAction()

/** Close the menu, then run its dismiss callback. */
data object ArtistDismissWithCallbackAction : ArtistMoreAction()

/** Open the playlist picker with these songs. */
data class ArtistAddAction(val songList: List<SongData>) : ArtistMoreAction()

/** Ask to delete these songs. */
data class ArtistDeleteAction(val songList: List<SongData>) : ArtistMoreAction()
