/*
 * FavoriteEvent carrying the list of songs to remove.
 */
package app.action.favorite

import app.data.SongData

data class RemoveSong(val songList: List<SongData>): FavoriteEvent()
