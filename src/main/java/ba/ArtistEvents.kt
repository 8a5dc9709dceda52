package ba

import app.data.AlbumData
import app.data.SongData

/** What the artist view model sends its screen. */
sealed class ArtistEvent

/** A song joined the artist's list: its row is added. */
data class ArtistSongAdded(val song: SongData) : ArtistEvent()

/** A song left the library: its row goes. */
data class ArtistSongRemoved(val song: SongData) : ArtistEvent()

/** The artist's albums, loaded. */
data class ArtistSongsLoaded(val albums: List<AlbumData>) : ArtistEvent()
