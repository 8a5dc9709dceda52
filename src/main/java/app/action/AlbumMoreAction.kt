package app.action

/** What AlbumMoreDialogViewModel tells the album "more" menu to do next. */
sealed class AlbumMoreAction

/** Close the menu. */
data object AlbumDismissAction : AlbumMoreAction()
