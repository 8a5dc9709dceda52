package app.action

/** What FolderMoreDialogViewModel tells the folder "more" menu to do next. */
sealed class FolderMoreAction

/** Close the menu. */
data object FolderDismissAction : FolderMoreAction()
