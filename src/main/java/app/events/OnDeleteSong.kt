/*
 * Event carrying the songs to delete, typed as a QueueSongMoreDialogViewModel.
 */
package app.events

import app.data.SongData

data class OnDeleteSong(val songList: List<SongData>) : QueueSongMoreDialogViewModel()
