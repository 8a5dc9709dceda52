package app.action.favorite

import app.data.SongData
import app.event.PlayEvent

/*Event holding the song list to save*/
data class SaveSongList(val songList: ArrayList<SongData>): PlayEvent()
