package app.collect

/** What the last-added view model sends its screen. */
sealed class SongEvent
