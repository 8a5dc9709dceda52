package app.event

/** What the favourites screen asks of its view model. */
abstract class PlayEvent
