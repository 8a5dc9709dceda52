package events

/** Posted on app.event.EventBus once a playlist has been deleted from storage. */
data class PlaylistDeleteRequest(val playlistId: String)
