package app.playlist

/** What the playlist view model sends its screen. */
sealed class PlaylistEvent

/** The playlist is gone: its screen closes. */
data object PlaylistClosed : PlaylistEvent()
