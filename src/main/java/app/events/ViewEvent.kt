package app.events

/** What the songs page asks of its view model. */
abstract class ViewEvent
