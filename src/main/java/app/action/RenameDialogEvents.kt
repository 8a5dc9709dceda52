package app.action

/** Asks RenameDialogViewModel to give the playlist playlistId the name newName. */
data class RenameDialogRequest(val playlistId: String, val newName: String)

/** Tells the rename dialog to close. */
data object RenameDialogDismiss
