package events

/** What the search-lyric screen asks of SearchLyricViewModel (the searchlyric events). */
abstract class PlayEvent
