package app.action

/** The songs were added to the chosen playlist: the add-to-playlist sheet closes. */
data object AddToPlaylistAction
