/*
 * GenreTwoArgHandler kind 0 sends this event to the view model with a target song and a song list.
 */
package app.genre.listener

import event.BaseEvent
import app.data.SongData

data class PlaySongList(val targetSong: SongData, val otherSongList: List<SongData>) : BaseEvent()
