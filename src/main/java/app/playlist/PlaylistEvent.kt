package app.playlist

/** What the playlist view model sends its screen. */
sealed class PlaylistEvent
