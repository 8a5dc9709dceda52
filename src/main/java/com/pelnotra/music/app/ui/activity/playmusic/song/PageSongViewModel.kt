/*
 * Backs the song playback page with LiveData that mirrors the music controller's player, fed from
 * three sources: a Media3 listener for play, shuffle, repeat and speed changes, the controller's
 * song-change flow, and library-change events that reload the current item. updateState takes a
 * full snapshot from the controller each time the song changes, while the listener keeps the mode
 * fields current between changes. UI actions come in through onEvent and are turned into
 * controller calls or direct player seeks. A position timer runs only while the player is playing,
 * and onCleared must cancel it and unregister the listener that init added.
 */
package com.pelnotra.music.app.ui.activity.playmusic.song

import analytics.Analytics
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.Player
import com.facebook.appevents.e_2
import com.pelnotra.music.app.model.use_case.FavoriteUseCase
import com.pelnotra.music.app.model.use_case.MusicUseCase
import com.pelnotra.music.app.model.use_case.MusicUseCase2
import com.pelnotra.music.app.service.music.MusicController
import app.event.EventBus
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import app.data.SongData
import songevent.BottomSheetAction
import songevent.InitDataAction
import app.player.ui.LockModeAction
import app.player.ui.OnClickPlay
import app.player.ui.OnClickRepeat
import app.player.ui.OnClickShuffle
import app.player.ui.OnFavoriteClick
import app.player.ui.PlayNext
import app.player.ui.PlayPrevious
import songevent.SeekAction
import player.SongPageSource

class PageSongViewModel(
    val musicController: MusicController,
    val favoriteUseCase: FavoriteUseCase,
    val songUseCase: MusicUseCase,
    val musicUseCase: MusicUseCase2
) : ViewModel() {

    /**
     * Has no replay, so anything emitted while no collector is subscribed is dropped; it carries
     * Unit after a lock toggle and a (position, duration) pair after a relative skip.
     */
    val events = MutableSharedFlow<Any>()
    /**
     * startTimer cancels the timer held here before replacing it, so this class keeps only one
     * timer running.
     */
    private var countDownTimer: SongCountDownTimer? = null

    /**
     * Holds SongData.Empty until updateState runs for the first time.
     */
    val songState = MutableLiveData(SongData.Empty)

    val isPlaying = MutableLiveData(false)
    val seekable = MutableLiveData(false)
    val duration = MutableLiveData(0L)
    val position = MutableLiveData(0L)
    val isLoading = MutableLiveData(false)

    /**
     * Starts at REPEAT_MODE_ALL until updateState or the listener overwrites it with the player's
     * real mode.
     */
    val repeatMode = MutableLiveData(Player.REPEAT_MODE_ALL)
    val isRepeat = MutableLiveData(false)
    val hasPrevious = MutableLiveData(false)
    val hasNext = MutableLiveData(false)

    val title = MutableLiveData("")

    /** The song page's lock (its lock button turns it on and off). */
    val isLocked = MutableLiveData(false)
    val shuffleMode = MutableLiveData(false)
    val playbackSpeed = MutableLiveData(1f)

    /** The screen this ViewModel serves (driver mode sets it). */
    var source: SongPageSource? = null
        private set

    fun setSource(source: SongPageSource) {
        this.source = source
    }

    /** The player's play, shuffle, repeat and speed states, as they change. */
    private val playerListener = object : Player.Listener {
        override fun onIsPlayingChanged(playing: Boolean) {
            isPlaying.value = playing
            // The position timer runs while the player plays and stops when it stops.
            if (playing) startTimer() else countDownTimer?.cancel()
        }

        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
            shuffleMode.value = shuffleModeEnabled
        }

        override fun onRepeatModeChanged(mode: Int) {
            repeatMode.value = mode
        }

        override fun onPlaybackParametersChanged(playbackParameters: androidx.media3.common.PlaybackParameters) {
            playbackSpeed.value = playbackParameters.speed
        }
    }

    init {
        listenGlobalEvent()
        listenMusicEvent()
        // The fully qualified name calls the package-level listenMusicEvent, not the private
        // member of the same name that the previous line calls.
        viewModelScope.launch { com.pelnotra.music.app.ui.activity.playmusic.song.listenMusicEvent(this@PageSongViewModel) }
        viewModelScope.launch { EventBus.events.filterIsInstance<bus.LyricState>().collect { handleLyricEvent(this@PageSongViewModel, it) } }
        // onCleared removes this same listener instance, so the registration ends with the
        // ViewModel.
        musicController.playback.player.addListener(playerListener)
    }

    private fun listenGlobalEvent() {
        viewModelScope.launch {
            // Every library change re-reads the current item, which also re-runs updateState and
            // its history write.
            EventBus.libraryChanges.collect {
                initData()
            }
        }
    }

    private fun listenMusicEvent() {
        viewModelScope.launch {
            musicController.songChanges.collect { song ->
                updateState(song)
            }
        }
    }

    override fun onCleared() {
        countDownTimer?.cancel()
        countDownTimer = null
        musicController.playback.player.removeListener(playerListener)
    }

    fun onEvent(event: e_2) {
        when (event) {
            is InitDataAction -> initData()

            is LockModeAction -> viewModelScope.launch {
                // A null value counts as unlocked, so the first press from null sets true.
                isLocked.value = isLocked.value != true
                events.emit(Unit)
            }

            is SeekAction -> {
                // Only an explicit false blocks the seek; a null value lets it through.
                if (seekable.value != false) {
                    val player = musicController.playback.player
                    // The progress multiplies the player's duration: 0.25 with a 200000 ms song
                    // seeks to 50000 ms.
                    val targetPosition = (player.duration * event.progress).toLong()
                    player.seekTo(targetPosition)
                }
            }

            is BottomSheetAction -> {
                if (seekable.value != false) {
                    val playback = musicController.playback
                    val duration = playback.player.duration

                    // Media3 reports an unknown duration as a negative constant, and this guard
                    // also keeps the division below from using zero.
                    if (duration > 0L) {
                        val current = musicController.getCurrentPosition()
                        val add = event.offsetMs
                        // Any offset that is zero or negative is logged as a backward skip.
                        Analytics.logEvent(if (add > 0L) "skip_forward" else "skip_backward")
                        val hasNextItem = playback.player.hasNextMediaItem()
                        // Skipping forward within the last 10 seconds moves on to the next song
                        if (add > 0L && duration > 0L && hasNextItem && duration - current <= 10000L) {
                            musicController.seekToNext()
                            return
                        }
                        var value = add + current
                        // At current 5000 with add -15000, the value -10000 clamps to 0; at
                        // current 195000 with add 15000, the value 210000 clamps to 200000.
                        value = value.coerceIn(0L, duration)
                        val fraction = value.toFloat() / duration.toFloat()
                        val player = playback.player
                        // The fraction is multiplied by a fresh read of player.duration, which
                        // gives the clamped value back unless the duration changed between the two
                        // reads.
                        val targetPosition = (fraction * player.duration).toLong()
                        player.seekTo(targetPosition)
                        // Setting this at once moves the UI to the new position without waiting
                        // for the next timer tick.
                        position.value = value

                        viewModelScope.launch {
                            events.emit(value to duration)
                        }
                    }
                }
            }

            is OnClickPlay -> {
                // Reads the controller's live state rather than the isPlaying LiveData, which
                // could lag behind it.
                if (musicController.playback.isPlaying()) {
                    musicController.pause()
                } else {
                    musicController.play()
                }
            }

            is PlayNext -> {
                Analytics.logEvent("skip_forward")
                musicController.seekToNext()
            }

            is PlayPrevious -> {
                Analytics.logEvent("skip_backward")
                musicController.seekToPrevious()
            }

            is OnClickShuffle -> {
                Analytics.logEvent("shuffle")
                musicController.toggleShuffleMode()
            }

            is OnClickRepeat -> musicController.cycleRepeatMode()

            is OnFavoriteClick -> viewModelScope.launch { toggleFavorite(this@PageSongViewModel) }
        }
    }

    private fun initData() {
        // Does nothing when there is no current item or it has no mediaId; the id must parse with
        // toLong, and an unknown id leaves the state unchanged.
        musicController.playback.getCurrentMediaItem()?.mediaId?.let { mediaId ->
            viewModelScope.launch {
                songUseCase.source.getSongById(mediaId.toLong())?.let { updateState(it) }
            }
        }
    }

    // Update mode nghe, mode repeat
    fun updateState(mediaData: SongData) {
        // Every field is read fresh from the controller, so a page that opens during playback
        // starts in sync; the favorite lookup, the lyrics and the history write run in their own
        // coroutines and can finish after this method returns.
        songState.value = mediaData
        viewModelScope.launch {
            isLoading.value = favoriteUseCase.isFavorite(mediaData)
        }
        isPlaying.value = musicController.playback.isPlaying()
        // Duration comes from the song record, not from the player.
        duration.value = mediaData.duration

        repeatMode.value = musicController.playback.player.repeatMode
        shuffleMode.value = musicController.playback.player.shuffleModeEnabled
        playbackSpeed.value = musicController.playback.player.playbackParameters.speed
        isRepeat.value = musicController.playback.isRepeatEnabled()

        position.value = musicController.getCurrentPosition()
        seekable.value = musicController.playback.isSeekable()
        viewModelScope.launch {
            initLyric(this@PageSongViewModel, mediaData)
        }
        hasPrevious.value = musicController.playback.player.hasPreviousMediaItem()
        hasNext.value = musicController.playback.player.hasNextMediaItem()

        // The timer only starts when already playing; otherwise the listener starts it once
        // playback begins.
        if (musicController.playback.isPlaying()) {
            startTimer()
        }
        viewModelScope.launch {
            musicUseCase.addHistorySong(mediaData)
        }
    }

    private fun startTimer() {
        countDownTimer?.cancel()
        countDownTimer = SongCountDownTimer(this@PageSongViewModel).also {
            it.start()
        }
    }
}
