package Q9

import app.data.SongData

/**
 * The player screen's events, under the names this package uses.
 */
typealias PlayMusicEvent = playmusic.PlayMusicEvent

typealias BackPressed = playmusic.BackPressed

typealias MusicStateChanged = playmusic.MusicStateChanged

/** Hide song from the library (the player's "more" menu). */
data class HideSongEvent(val song: SongData)
