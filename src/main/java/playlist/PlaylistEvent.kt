package playlist

/**
 * A playlist event: what the playlists page's view model sends its page (UpdatePlaylistData,
 * UpdatePlaylistName, DeletePlaylistEvent). Open, as the playlist menu's events use the same name.
 */
abstract class PlaylistEvent
