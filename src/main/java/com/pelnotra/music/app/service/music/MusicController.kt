/*
 * Gives the UI one entry point for playback built on a PlaybackController. It drives that
 * controller's player for transport, queue, repeat and shuffle, and its audio effects for
 * equalizer and reverb settings. Simple controls act on the player at once. Most play methods
 * launch task functions on the given scope, after first checking whether the chosen song is
 * already playing and the full player should open instead. When the player first starts playing,
 * the init listener brings up the player service. External audio URIs are parsed and probed with
 * MediaExtractor before anything is played.
 */
package com.pelnotra.music.app.service.music

import analytics.Analytics
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.core.content.ContextCompat
import com.bumptech.glide.c_2
import com.pelnotra.music.app.model.PlaybackTriggerSource
import com.pelnotra.music.app.ui.activity.equalizer.change_effects.ReverbPresetType
import controllers.AudioEffectsController
import controllers.PlaybackController
import app.effects.EffectLevels
import app.data.SongData
import extensions.seekToSongId
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.prefs.AppPreferences
import utils.MusicWidgetUpdater

class MusicController(
     val context: Context,
    val playback: PlaybackController,
    private val scope: CoroutineScope
) {
    init {
        // The first playback starts the player service (media session, notification 1003) in the foreground.
        playback.player.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (!isPlaying) return
                // The listener removes itself on the first true isPlaying, so the service start
                // happens once per controller instance. Later pauses and plays do not repeat it.
                playback.player.removeListener(this)
                ContextCompat.startForegroundService(context, Intent(context, MusicPlayerServiceBrowser::class.java))
            }
        })
    }


    // ─────────────────────────  PLAYBACK CONTROLS  ─────────────────────────────

    fun play() = playback.player.play()

    fun pause() = playback.player.pause()

    fun togglePlayPause() {
        if (playback.isPlaying()) {
            pause()
            return
        }
        play()
    }

    fun seekToNext() {
        val triggerSource = PlaybackTriggerSource.PLAYER
        val player = playback.player
        // The trigger source is registered against the index the seek is expected to land on
        // before the seek runs, so it is already in place when the transition happens.
        // nextMediaItemIndex follows the repeat and shuffle settings.
        playback.setPendingTriggerSource(player.nextMediaItemIndex, triggerSource)
        player.seekToNext()
    }

    fun seekToPrevious() {
        val triggerSource = PlaybackTriggerSource.PLAYER
        val player = playback.player
        playback.setPendingTriggerSource(player.previousMediaItemIndex, triggerSource)
        player.seekToPrevious()
    }

    fun seekToSong(songData: SongData) {
        val triggerSource = PlaybackTriggerSource.PLAYER
        // Returns at once. Finding and seeking to the song is left to seekToSongTask on the
        // controller's scope.
        scope.launch { seekToSongTask(this@MusicController, songData, triggerSource) }
    }

    /**
     * Any repeat value outside the three known modes falls back to ALL, the same as from OFF.
     */
    fun cycleRepeatMode() {
        val player = playback.player
        // OFF -> ALL, ONE -> OFF, ALL -> ONE
        val nextMode = when (player.repeatMode) {
            Player.REPEAT_MODE_OFF -> Player.REPEAT_MODE_ALL
            Player.REPEAT_MODE_ONE -> Player.REPEAT_MODE_OFF
            Player.REPEAT_MODE_ALL -> Player.REPEAT_MODE_ONE
            else -> Player.REPEAT_MODE_ALL
        }
        player.repeatMode = nextMode
    }

    fun toggleShuffleMode() {
        val shuffleEnabled = playback.isShuffleEnabled()
        playback.player.shuffleModeEnabled = !shuffleEnabled
    }

    fun getCurrentPosition(): Long = playback.player.currentPosition

    /** The playing song, now and each time it changes. */
    val songChanges: Flow<SongData> = callbackFlow {
        val listener = object : Player.Listener {
            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                // After the first value, each media item transition sends whatever song is then
                // current, and a null song sends nothing.
                getCurrentSong()?.let { trySend(it) }
            }
        }
        // The current song is sent before the listener is attached, so a new collector gets a
        // value at once. Closing the flow removes the listener.
        getCurrentSong()?.let { trySend(it) }
        playback.player.addListener(listener)
        awaitClose { playback.player.removeListener(listener) }
    }

    fun getCurrentSong(): SongData? {
        // Null when no item is current. Otherwise the result is whatever c_2.K makes of the item's
        // metadata, which can itself be null.
        val metadata = playback.getCurrentMediaItem()?.mediaMetadata ?: return null
        return c_2.K(metadata)
    }

    fun removeSongFromQueue(songData: SongData) {
        // Matches by SongData equality against a fresh queue snapshot, and only the first equal
        // entry is removed.
        val indexOf = getQueueSongs().indexOf(songData)
        if (indexOf != -1) {
            playback.player.removeMediaItems(indexOf, indexOf + 1)
        }
    }

    /**
     * Builds a new list on each call by reading every index up to playback.getQueueSize(). Items
     * for which c_2.K returns null are skipped.
     */
    fun getQueueSongs(): ArrayList<SongData> {
        val songs = ArrayList<SongData>()
        val queueSize = playback.getQueueSize()
        for (i in 0 until queueSize) {
            val metadata = playback.player.getMediaItemAt(i).mediaMetadata
            c_2.K(metadata)?.let { songs.add(it) }
        }
        return songs
    }

    fun getPlaybackProgress(): Float {
        // Returns 0 until the player is prepared, and 0 if the division throws. Otherwise it is
        // position over duration: 30,000 ms into a 120,000 ms track gives 0.25.
        if (!playback.isPrepared()) return 0f
        return try {
            getCurrentPosition().toFloat() / playback.player.duration
        } catch (e: Exception) {
            0f
        }
    }

    // ─────────────────────────  EQ & REVERB  ───────────────────────────────────

    fun setEqualizerBands(preset: Int, spreadOut: Boolean, customBands: FloatArray) {
        val audioEffects = playback.audioEffects
        // Each effects setter starts from AudioEffectsController.currentSettings() and copies in
        // only its own fields, so other settings keep their values. Band arrays are copied, so
        // later writes to the caller's array do not reach the stored settings.
        var settings = AudioEffectsController.currentSettings()
            .copy(presetIndex = preset, bandLevels = customBands.copyOf())
        if (spreadOut) {
            // Presets 5 and 10 also remember their own band levels
            if (preset == 5) {
                settings = settings.copy(customPresetBands = customBands.copyOf())
            } else if (preset == 10) {
                settings = settings.copy(userPresetBands = customBands.copyOf())
            }
        }
        audioEffects.applySettings(settings)
    }

    fun setReverbPreset(preset: ReverbPresetType) {
        playback.audioEffects.applySettings(
            AudioEffectsController.currentSettings().copy(reverbPreset = preset)
        )
    }

    /** The equalizer's on/off and its sound-effect levels (bass, treble, 3D, loudness; 0-100). */
    fun setSoundEffects(enabled: Boolean, levels: EffectLevels) = playback.audioEffects.applySettings(
        AudioEffectsController.currentSettings().copy(isEnabled = enabled, effects = levels)
    )

    fun setReverbLevels(room: Float, damp: Float, decay: Float, preDelay: Float) {
        val audioEffects = playback.audioEffects
        // Every level is rounded by MusicWidgetUpdater.roundLevel first, and the same rounded
        // values feed both the live levels and, under the Custom preset, customReverb, so the two
        // agree.
        val roomLevel = MusicWidgetUpdater.roundLevel(room)
        val dampLevel = MusicWidgetUpdater.roundLevel(damp)
        val decayLevel = MusicWidgetUpdater.roundLevel(decay)
        val preDelayLevel = MusicWidgetUpdater.roundLevel(preDelay)
        val customLevels = EffectLevels(roomLevel, dampLevel, decayLevel, preDelayLevel)
        val settings = AudioEffectsController.currentSettings()
        audioEffects.applySettings(
            settings.copy(
                roomLevel = roomLevel,
                dampLevel = dampLevel,
                decayLevel = decayLevel,
                preDelayLevel = preDelayLevel,
                // Only the custom preset stores the new levels as its own
                customReverb = if (settings.reverbPreset != ReverbPresetType.Custom) settings.customReverb else customLevels
            )
        )
    }

    // ─────────────────────────  EXTERNAL AUDIO URI  ────────────────────────────

    internal suspend fun getAudioUriOrShowError(uriString: String): Uri? {
        val parsedUri = parseAudioUri(uriString)
        // When parsing fails, the error task runs on the main dispatcher and its return value
        // becomes the result.
        return parsedUri ?: withContext(Dispatchers.Main) { showAudioErrorTask(this@MusicController) }
    }

    fun parseAudioUri(uriString: String): Uri? {
        val parsed = Uri.parse(uriString)
        // Content and file URIs pass through unchanged. A string with no scheme counts only as an
        // absolute path: "/music/a.mp3" becomes a file URI, while "a.mp3" or an http URL gives
        // null.
        val uri = when (parsed.scheme) {
            ContentResolver.SCHEME_CONTENT, ContentResolver.SCHEME_FILE -> parsed
            null -> File(uriString).takeIf { it.isAbsolute }?.let { Uri.fromFile(it) }
            else -> null
        } ?: return null
        return uri.takeIf { isPlayableAudioUri(it) }
    }

    fun isPlayableAudioUri(uri: Uri): Boolean {
        // A URI is playable only if the extractor opens it and at least one track's MIME type
        // starts with "audio/". Any exception counts as not playable, and the extractor is
        // released in every case.
        val extractor = MediaExtractor()
        return try {
            extractor.setDataSource(context, uri, null)
            (0 until extractor.trackCount).any { i ->
                extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true
            }
        } catch (e: Exception) {
            false
        } finally {
            extractor.release()
        }
    }

    // ─────────────────────────  PLAY METHODS  ──────────────────────────────────

    internal fun playOrReplaceSong(songData: SongData, uri: Uri, triggerSource: PlaybackTriggerSource) {
        val player = playback.player
        val songId = songData.id
        // Replace the song's media item if it is already queued, otherwise add it
        val existingIndex = (0 until player.mediaItemCount).firstOrNull { index ->
            player.getMediaItemAt(index).mediaId == songId.toString()
        }
        if (existingIndex != null) {
            player.replaceMediaItem(existingIndex, c_2.R(songData, triggerSource, uri))
        } else {
            playback.addSong(songData, triggerSource, uri)
        }
        player.seekToSongId(songId)
        player.prepare()
        player.play()
    }

    /** mainActivityCallback hears SuccessResult or FailureResult (H9.MainActivityCallback kind 0 on the main screen). */
    fun playExternalAudio(uri: Uri, mainActivityCallback: (Any?) -> Any?) {
        // Returns at once, and playExternalAudioTask runs on the IO dispatcher within the
        // controller's scope.
        scope.launch(Dispatchers.IO) { playExternalAudioTask(this@MusicController, uri, mainActivityCallback) }
    }

    fun playRawSongList(targetSong: SongData, songList: List<SongData>, triggerSource: PlaybackTriggerSource) {
        // As in playSong and playSongListFrom, a true result from openFullPlayerIfAlreadyPlaying
        // ends the call before anything is queued.
        if (openFullPlayerIfAlreadyPlaying(targetSong)) return
        scope.launch {
            playRawSongListTask(this@MusicController, targetSong, songList, triggerSource)
        }
    }

    fun shufflePlaySongList(songList: List<SongData>, triggerSource: PlaybackTriggerSource) {
        Analytics.logEvent("shuffle")
        // Shuffle plays from the first song of the list shuffled; an empty result does
        // nothing.
        songList.shuffled().firstOrNull()?.let { randomSong ->
            playSongListFrom(randomSong, songList, triggerSource)
        }
    }

    fun playSong(songData: SongData, triggerSource: PlaybackTriggerSource) {
        if (openFullPlayerIfAlreadyPlaying(songData)) return
        scope.launch {
            playSongTask(this@MusicController, songData, triggerSource)
        }
    }

    fun playSongList(songList: List<SongData>, triggerSource: PlaybackTriggerSource = PlaybackTriggerSource.SONGS_LIST) {
        // An empty list returns before any task is launched, and there is no already-playing check
        // here.
        if (songList.isEmpty()) return
        scope.launch { playSongListTask(songList, this@MusicController, triggerSource) }
    }

    fun playSongListFrom(targetSong: SongData, songList: List<SongData>, triggerSource: PlaybackTriggerSource) {
        if (openFullPlayerIfAlreadyPlaying(targetSong)) return
        scope.launch {
            playSongListFromTask(this@MusicController, targetSong, songList, triggerSource)
        }
    }

    fun playNextSongList(songList: List<SongData>) {
        val player = playback.player
        if (songList.isEmpty()) return

        // With an empty queue there is nothing to play after, so the list is handed to
        // playSongList instead of being inserted.
        if (playback.getQueueSize() <= 0) {
            playSongList(songList)
            CoroutineScope(Dispatchers.Main + SupervisorJob()).launch { playNextTask() }
            return
        }

        val currentSong = getCurrentSong()
        // Each listed song other than the current one is first taken out of its old position, so
        // it is moved rather than duplicated. The current song is never removed, which keeps
        // playback going.
        songList.forEach { song ->
            if (currentSong == null || song.id != currentSong.id) {
                removeSongFromQueue(song)
            }
        }

        // Read after the removals, since removing earlier items lowers currentMediaItemIndex.
        // Example: current at 4, a listed song at 1 is removed, current becomes 3, and new items
        // go in at 4.
        val insertIndex = player.currentMediaItemIndex + 1
        songList
            .filterNot { song -> currentSong != null && song.id == currentSong.id }
            .map { song -> c_2.R(song) }
            .let { mediaItems ->
                player.addMediaItems(insertIndex, mediaItems)
            }

        CoroutineScope(Dispatchers.Main + SupervisorJob()).launch { playNextTask() }
    }

    fun addSongListToQueue(songList: List<SongData>) {
        if (songList.isEmpty()) return

        val currentSong = getCurrentSong()
        songList.forEach { song ->
            if (currentSong == null || song.id != currentSong.id) {
                removeSongFromQueue(song)
            }
        }

        val filteredList = songList
            .filterNot { song -> currentSong != null && song.id == currentSong.id }

        val player = playback.player
        // The media-ID check skips songs still queued after removeSongFromQueue, such as a second
        // copy, since that removes only the first equal entry.
        filteredList.forEach { song ->
            // Skip songs that are already in the queue
            val alreadyQueued = (0 until player.mediaItemCount).any { index ->
                player.getMediaItemAt(index).mediaId == song.id.toString()
            }
            if (!alreadyQueued) {
                player.addMediaItem(c_2.R(song))
            }
        }

        CoroutineScope(Dispatchers.Main).launch { addToQueueTask() }
    }

    fun addSongToQueue(songData: SongData) {
        val currentSong = getCurrentSong()
        // The current song is never re-added. Any other song is taken from its old position and
        // added again through playback.addSong with source PLAYER, and addToQueueTask is launched
        // in both cases.
        if (currentSong == null || songData.id != currentSong.id) {
            removeSongFromQueue(songData)
            playback.addSong(songData, PlaybackTriggerSource.PLAYER, null)
        }
        CoroutineScope(Dispatchers.Main).launch { addToQueueTask() }
    }

    fun openFullPlayerIfAlreadyPlaying(songData: SongData): Boolean {
        val playButtonPref = AppPreferences.playButtonFromPlayList
        // Returns true only if the play-button preference is set, the player is playing and the
        // requested song is the current one. It then clears the preference and launches
        // openFullPlayerTask, so later calls return false until the preference is set again.
        if (!AppPreferences.preferences.getBoolean(playButtonPref.first, playButtonPref.second)) return false
        if (!playback.isPlaying()) return false

        val currentSong = getCurrentSong()
        if (currentSong == null || currentSong.id != songData.id) return false

        AppPreferences.setIsPlayButtonFromPlayList(false)
        scope.launch { openFullPlayerTask() }
        return true
    }

}
