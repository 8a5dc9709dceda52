package aa

/** The album view model's events under the names `app/player/ui/FlowDispatcher.kt` kind 10 uses. */
typealias AlbumEvent = album.AlbumUiState
typealias AlbumItemsState = album.AlbumItemsState
/**
 * Here AlbumSongAdded is PlaybackUpdateState: a shown song changed and the rows redraw.
 */
typealias AlbumSongAdded = album.PlaybackUpdateState
