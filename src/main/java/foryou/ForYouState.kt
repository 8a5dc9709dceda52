package foryou

import app.data.SongData

/** One section of the For-You page, loaded. */
sealed class ForYouState

/** The most played songs (the page shows the first three). */
data class ForYouPlaylistsState(val songs: List<SongData>) : ForYouState()

/** The recently played songs. */
data class ForYouRecentState(val songs: List<SongData>) : ForYouState()

/** The songs recommended to the user. */
data class ForYouSongsState(val songs: List<SongData>) : ForYouState()
