package event

/** What the genre screen asks of its view model. */
abstract class BaseEvent
