package event

/** What the edit-tag screen asks of its view model (EditTagViewModel.onEvent/dispatch). */
abstract class GenresMoreDialogEvent
