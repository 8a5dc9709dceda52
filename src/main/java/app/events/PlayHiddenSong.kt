package app.events

import app.view.ViewFinder
import app.data.SongData

/**
 * Sent by HiddenSongActionHandler index 4 with the chosen song.
 */
data class PlayHiddenSong(val songData: SongData) : ViewFinder(0)

/** HiddenSongViewModel and H7.MenuActionHandler send it under this name. */
typealias PlayHiddenSongAction = PlayHiddenSong
