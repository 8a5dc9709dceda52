package artistview

import app.data.SongData

/** Play song within songs, from the artist screen. */
data class ArtistSongEvent(val song: SongData, val songs: List<SongData>)
