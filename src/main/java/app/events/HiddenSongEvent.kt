package app.events

/** What the hidden-songs view model sends its screen. */
abstract class HiddenSongEvent

/** The same base, under the name the Kotlin events use. */
typealias QueueSongMoreDialogViewModel = HiddenSongEvent
