/*
 * A GenresUIEvents subtype carrying a list of songs, and equality compares that list.
 */
package app.genre.listener

import app.data.SongData
import genre.GenresUIEvents

data class OnGetSongList(val songList: List<SongData>) : GenresUIEvents()
