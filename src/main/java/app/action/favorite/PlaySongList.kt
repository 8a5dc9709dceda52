package app.action.favorite

import app.data.SongData
import app.event.PlayEvent

/*This class had 2 params - Song selected & list Songs*/
data class PlaySongList(val targetSong : SongData,val otherSongList : List<SongData>): PlayEvent() {
}
