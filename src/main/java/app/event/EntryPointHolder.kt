package app.event

/**
 * What the playlist screen asks of its view model. kind is the number the events pass; it tells
 * nothing apart.
 */
abstract class EntryPointHolder(val kind: Int)
