/*
 * Top-level suspend functions that carry out MusicController's commands on its player: list
 * playback, seeking inside the current queue, playing one external file, and actions that only log
 * analytics or post an event. List playback goes through playQueue, which hands the songs, an
 * optional start id and the source to playSongs.
 */
package com.pelnotra.music.app.service.music

import analytics.Analytics
import android.net.Uri
import android.provider.MediaStore
import android.widget.Toast
import app.data.SongData
import app.event.EventBus
import com.pelnotra.music.app.R
import com.pelnotra.music.app.model.PlaybackTriggerSource
import extensions.playSongs
import extensions.seekToSongId
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import r9.FailureResult
import r9.SuccessResult

// What MusicController's commands do on the player.

/** The main screen opens the full player when it hears this on the event bus. */
object OpenFullPlayer

/**
 * A null target passes a null start id.
 */
private fun MusicController.playQueue(songs: List<SongData>, target: SongData?, source: PlaybackTriggerSource) =
    playback.player.playSongs(songs, target?.id, source)

suspend fun seekToSongTask(controller: MusicController, song: SongData, source: PlaybackTriggerSource) {
    val player = controller.playback.player
    // Finds the first queue position whose media id equals the song id as text; if the song is not
    // queued, the task returns without seeking or playing.
    val index = (0 until player.mediaItemCount).firstOrNull { player.getMediaItemAt(it).mediaId == song.id.toString() } ?: return
    // The source is recorded for that index before the seek and play.
    controller.playback.setPendingTriggerSource(index, source)
    player.seekToSongId(song.id)
    player.play()
}

suspend fun showAudioErrorTask(controller: MusicController): Uri? {
    Toast.makeText(controller.context, R.string.audio_file_not_supported, Toast.LENGTH_SHORT).show()
    return null
}

/** Plays an audio file opened from outside the app, as a one-off song, and tells the caller how it went. */
suspend fun playExternalAudioTask(controller: MusicController, uri: Uri, callback: (Any?) -> Any?) {
    // An unplayable URI ends the task with FailureResult, delivered on the main thread.
    val playable = controller.getAudioUriOrShowError(uri.toString())
    if (playable == null) {
        withContext(Dispatchers.Main) { callback(FailureResult) }
        return
    }
    // The display name comes from the query's first row; with no cursor, no row or a null value,
    // the name is taken from the end of the URI's path.
    val name = controller.context.contentResolver.query(playable, arrayOf(MediaStore.MediaColumns.DISPLAY_NAME), null, null, null)
        ?.use { if (it.moveToFirst()) it.getString(0) else null }
        ?: File(playable.path ?: "").name
    // The hash is forced to zero or below: 12345 becomes -12345, and -7 stays -7. The title drops
    // the last extension, so track.mp3 gives track.
    val song = SongData.Empty.copy(id = playable.hashCode().toLong().let { if (it > 0) -it else it }, displayName = name,
        title = name.substringBeforeLast('.'), data = playable.toString(), isSong = false)
    // Playback is requested before SuccessResult reaches the callback, both on the main thread.
    withContext(Dispatchers.Main) {
        controller.playOrReplaceSong(song, playable, PlaybackTriggerSource.PLAYER)
        callback(SuccessResult)
    }
}

suspend fun playRawSongListTask(controller: MusicController, target: SongData, songs: List<SongData>, source: PlaybackTriggerSource) =
    controller.playQueue(songs, target, source)

suspend fun playSongListFromTask(controller: MusicController, target: SongData, songs: List<SongData>, source: PlaybackTriggerSource) =
    controller.playQueue(songs, target, source)

suspend fun playSongListTask(songs: List<SongData>, controller: MusicController, source: PlaybackTriggerSource) =
    controller.playQueue(songs, null, source)

suspend fun playSongTask(controller: MusicController, song: SongData, source: PlaybackTriggerSource) =
    controller.playOrReplaceSong(song, song.songUri, source)

suspend fun playNextTask() = Analytics.logEvent("play_next")

suspend fun addToQueueTask() = Analytics.logEvent("add_to_queue")

suspend fun openFullPlayerTask() = EventBus.post(OpenFullPlayer)
