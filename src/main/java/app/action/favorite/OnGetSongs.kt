/*
 * Event carrying a full list of songs, sent as a FavoriteEvent.
 */
package app.action.favorite

import app.data.SongData

data class OnGetSongs(val songList: List<SongData>): FavoriteEvent()
