package lyric

import app.data.SongData

/** Lyric news posted on app.event.EventBus. */
sealed class LyricState

/** The lyric of song was saved. */
data class LyricLoaded(val song: SongData) : LyricState()
