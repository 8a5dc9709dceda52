package K9

import app.data.SongData
import app.videos2.VideoEvent

/** "Play as audio" on a video: [song] first, then [others]. */
data class PlaySongsEvent(val song: SongData, val others: List<SongData>) : VideoEvent()
