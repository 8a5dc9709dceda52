package event

/** What the album screen asks of its view model. */
abstract class AlbumUiEvent
