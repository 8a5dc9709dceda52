/*
 * Event carrying an album's song list for the add to playlist sheet.
 */
package app.action

import app.data.SongData

data class ShowAddToPlaylist2(val songList: List<SongData>) : AlbumMoreAction()
