/*
 * Event carrying one updated song, sent as a FavoriteEvent.
 */
package app.action.favorite

import app.data.SongData

data class OnTagChanged(val newSong: SongData): FavoriteEvent()
