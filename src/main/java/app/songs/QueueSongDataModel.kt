package app.songs

import app.data.SongData

/**
 * Queue item holding a song
 */
data class QueueSongDataModel(val songData: SongData)
