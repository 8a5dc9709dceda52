package app.songs2

import app.data.SongData

/** What the songs page's view model sends its screen. */
sealed class SongsEvent

/** A song's tags changed; song is the song as it stands now. */
data class SongUpdated(val song: SongData) : SongsEvent()
