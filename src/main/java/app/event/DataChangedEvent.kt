package app.event

/** Favourites, history, hidden songs or search history changed in the database. */
object DataChangedEvent
