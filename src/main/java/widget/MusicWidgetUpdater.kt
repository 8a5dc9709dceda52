package widget

/**
 * The queue song "more" menu's event base (not widget code): QueueSongMoreDialogViewModel.onEvent
 * takes its events, each naming the queued song.
 */
abstract class MusicWidgetUpdater
