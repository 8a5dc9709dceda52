package uievent

/** What the recently-played screen asks of its view model. */
abstract class UiEvent
