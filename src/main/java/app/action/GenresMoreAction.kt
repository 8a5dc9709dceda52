package app.action

/** What GenresMoreDialogViewModel tells the genre "more" menu to do next. */
sealed class GenresMoreAction

/** Close the menu. */
data object GenresDismissAction : GenresMoreAction()
