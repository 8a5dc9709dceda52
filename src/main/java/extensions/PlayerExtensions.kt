package extensions

import androidx.media3.common.Player
import app.data.SongData
import com.bumptech.glide.c_2
import com.pelnotra.music.app.model.PlaybackTriggerSource

/** Moves to the start of the queued song with this id; a song not in the queue is ignored. */
fun Player.seekToSongId(songId: Long) {
    // Media ids hold song ids as text, so the id is compared as a string. This is a linear scan of
    // the whole queue.
    val index = (0 until mediaItemCount).firstOrNull { getMediaItemAt(it).mediaId == songId.toString() } ?: return
    seekTo(index, 0L)
}

/** Makes songs the queue and plays it from the song with startSongId (or the first), started from source. */
fun Player.playSongs(songs: List<SongData>, startSongId: Long?, source: PlaybackTriggerSource) {
    if (songs.isEmpty()) return
    // A null or absent startSongId gives index -1, which is clamped to 0 so playback starts at the
    // first song.
    val start = songs.indexOfFirst { it.id == startSongId }.coerceAtLeast(0)
    // Only the start item carries the given source; every other item is marked PLAYER.
    setMediaItems(songs.mapIndexed { i, song -> c_2.R(song, if (i == start) source else PlaybackTriggerSource.PLAYER) }, start, 0L)
    prepare()
    play()
}
