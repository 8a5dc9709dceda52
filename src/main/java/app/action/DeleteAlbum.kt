/*
 * Event carrying the song list of an album to delete.
 */
package app.action

import app.data.SongData

data class DeleteAlbum(
    val songList: List<SongData>
) : AlbumMoreAction()
