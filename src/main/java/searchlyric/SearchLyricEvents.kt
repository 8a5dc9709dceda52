package searchlyric

import events.PlayEvent

/** The screen opened: search the web for the playing song's lyric. */
object ExitAdAction : PlayEvent()

/** Save lyric as the lyric of the song searched for. */
data class SaveLyricEvent(val lyric: String) : PlayEvent()

/** What SearchLyricViewModel tells the search-lyric screen. */
sealed class SearchLyricEvent

/** Open url in the web view. */
data class LoadUrl(val url: String) : SearchLyricEvent()

/** The lyric is saved: close the screen. */
object CloseSearch : SearchLyricEvent()
