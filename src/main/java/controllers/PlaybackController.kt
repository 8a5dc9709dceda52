/*
 * Wraps one ExoPlayer: reads pass straight through to it and queue edits go to its media items.
 * Construction attaches the audio effects to the player's current session and attaches them again
 * whenever the session id changes. A widget refresher listens to the player as well.
 */
package controllers

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.data.SongData
import com.bumptech.glide.c_2
import com.pelnotra.music.app.model.PlaybackTriggerSource
import com.pelnotra.music.app.receiver.widgets.WidgetsRefresher

/** The app's one player and its queue; the audio effects follow the player's audio session. */
class PlaybackController(
    val context: Context,
    val player: ExoPlayer,
    val audioEffects: AudioEffectsController
) {
    init {
        audioEffects.attach(player.audioSessionId)
        player.addListener(object : Player.Listener {
            override fun onAudioSessionIdChanged(audioSessionId: Int) = audioEffects.attach(audioSessionId)
        })
        player.addListener(WidgetsRefresher(context))
    }

    fun isPlaying() = player.isPlaying

    fun isShuffleEnabled() = player.shuffleModeEnabled

    fun isShuffling() = isShuffleEnabled()

    /**
     * Both repeat-one and repeat-all count as repeating.
     */
    fun isRepeatEnabled() = player.repeatMode != Player.REPEAT_MODE_OFF

    fun isSeekable() = player.isCurrentMediaItemSeekable

    /**
     * Buffering counts as prepared; idle and ended do not.
     */
    fun isPrepared() = player.playbackState == Player.STATE_READY || player.playbackState == Player.STATE_BUFFERING

    fun getCurrentMediaItem(): MediaItem? = player.currentMediaItem

    fun currentIndex() = player.currentMediaItemIndex

    fun getQueueSize() = player.mediaItemCount

    fun moveQueueItem(from: Int, to: Int) = player.moveMediaItem(from, to)

    /** Marks the queued item at [index] as started from [source], as a new playback session. */
    fun setPendingTriggerSource(index: Int, source: PlaybackTriggerSource) {
        // An index outside the queue is ignored.
        if (index !in 0 until player.mediaItemCount) return
        val item = player.getMediaItemAt(index)
        // The extras are copied into a new Bundle, so the item's existing metadata is not changed
        // in place; an item with no extras starts from an empty Bundle.
        val extras = Bundle(item.mediaMetadata.extras ?: Bundle()).apply {
            putString("playback_trigger_source", source.value)
            remove("playback_session_id")
        }
        // Media items are immutable, so the item is rebuilt with the new metadata and swapped in
        // at the same index.
        player.replaceMediaItem(index, item.buildUpon().setMediaMetadata(item.mediaMetadata.buildUpon().setExtras(extras).build()).build())
    }

    fun addSong(song: SongData, source: PlaybackTriggerSource, uri: Uri?) = player.addMediaItem(c_2.R(song, source, uri))
}
