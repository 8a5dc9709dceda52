package events

/** What the genre "more" menu sends to GenresMoreDialogViewModel; each event names the genre. */
abstract class GenresMoreDialogEvent
