package app.event

/** A playlist or its songs changed in the database. */
object PlaylistChangedEvent
