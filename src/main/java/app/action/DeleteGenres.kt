/*
 * Event carrying the song list of a genre to delete.
 */
package app.action

import app.data.SongData

data class DeleteGenres(val songList: List<SongData>) : GenresMoreAction()
