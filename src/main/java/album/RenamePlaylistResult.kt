package album

/** Posted on app.event.EventBus after the playlist playlistId was renamed to newName. */
data class RenamePlaylistResult(val playlistId: String, val newName: String)
