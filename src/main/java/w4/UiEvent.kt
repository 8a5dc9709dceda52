package w4

/** What the folder screen asks of its view model. */
abstract class UiEvent
