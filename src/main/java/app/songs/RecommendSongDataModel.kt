package app.songs

import app.data.SongData

/**
 * Recommended song item holding a song
 */
data class RecommendSongDataModel(val songData: SongData)
