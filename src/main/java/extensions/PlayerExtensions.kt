package extensions

import androidx.media3.common.Player

/** Moves to the start of the queued song with this id; a song not in the queue is ignored. */
fun Player.seekToSongId(songId: Long) {
    val index = (0 until mediaItemCount).firstOrNull { getMediaItemAt(it).mediaId == songId.toString() } ?: return
    seekTo(index, 0L)
}
