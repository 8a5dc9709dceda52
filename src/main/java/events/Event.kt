package events

/** What the playlists page asks of its view model. */
abstract class Event
