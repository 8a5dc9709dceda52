package app.events

/** What the select-hidden-songs view model sends its screen. */
abstract class SelectHiddenSongEvent

/** The same base, under the name the Kotlin events use. */
typealias SongListEvent = SelectHiddenSongEvent
