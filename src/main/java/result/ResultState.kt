package result

/**
 * The library changes the screens follow, under the names the collectors use: songs removed
 * ([events.SongsRemoved]), a song's tags changed ([events.SongUpdated]) and songs back in the list
 * ([common.LoadingResult]), as `app.event.EventBus.libraryChanges` carries them.
 */
typealias ResultState = Any
/**
 * AlbumResult means songs removed and ErrorResult a tag change, despite the names.
 */
typealias AlbumResult = events.SongsRemoved
typealias ErrorResult = events.SongUpdated
typealias LoadingResult = common.LoadingResult
