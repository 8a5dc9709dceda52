package com.pelnotra.music.app.ui.activity.playmusic.song

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterIsInstance
import app.collect.StateCollector
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.animation.LinearInterpolator
import app.scroll.SleepCountdownTimer
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.Player
import androidx.viewbinding.ViewBinding
import app.data.SongData
import app.player.ui.InitData
import app.player.ui.OnClickShuffle
import app.player.ui.OnClickRepeat
import app.player.ui.OnFavoriteClick
import app.player.ui.OnClickPlay
import app.player.ui.PlayNext
import app.player.ui.PlayPrevious
import app.player.ui.SeekEvent
import app.player.ui.SeekProgress
import app.player.ui.SeekTo
import com.pelnotra.music.app.R
import com.pelnotra.music.app.ui.activity.playmusic.PlayerPageFragment
import com.pelnotra.music.app.ui.activity.BaseActivity
import com.pelnotra.music.app.ui.common.CustomSeekBar
import com.pelnotra.music.app.ui.common.SleepTimerController
import com.pelnotra.music.app.ui.dialog.StopMusicAfterDialog
import databinding.LayoutSleepTimerBinding
import kotlinx.coroutines.launch

/**
 * The song page in each player style: the playing song from [PageSongViewModel], its seek bar
 * following the progress ticks (dragging it seeks), and the style's own title, artist and
 * buttons where its layout has them.
 */
abstract class SongPageFragment<VB : ViewBinding> : PlayerPageFragment<VB>() {
    /**
     * viewModels() scopes the view model to this fragment, so each style page has its own
     * PageSongViewModel.
     */
    val viewModel: PageSongViewModel by viewModels()

    /**
     * Copies the player's playing state into isPlaying. Both the play button and the styles' disc
     * animators observe it.
     */
    private val playerListener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            viewModel.isPlaying.value = isPlaying
        }
    }

    /** The lyric card's scroll ticker, which the style's handler starts while a sleep timer shows. */
    var sleepCountdownTimer: SleepCountdownTimer? = null

    /** The page's back button: back, as the screen or the player sheet takes it. */
    val onBackClick: () -> Unit = { activity?.onBackPressedDispatcher?.onBackPressed() }

    /**
     * Holds the animators made by discAnimator. They are cancelled and the list is cleared in
     * onDestroyView, so a new view starts with an empty list.
     */
    private val animators = mutableListOf<ObjectAnimator>()

    abstract fun seekBar(binding: VB): CustomSeekBar

    open fun titleText(binding: VB): TextView? = null
    open fun artistText(binding: VB): TextView? = null
    open fun playPauseButton(binding: VB): ImageView? = null
    open fun nextButton(binding: VB): View? = null
    open fun previousButton(binding: VB): View? = null
    open fun shuffleButton(binding: VB): View? = null
    open fun favoriteButton(binding: VB): View? = null
    open fun repeatButton(binding: VB): View? = null

    /** The style's sleep-timer row: its label opens StopMusicAfterDialog, its card shows the time left. */
    open fun sleepTimer(binding: VB): LayoutSleepTimerBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no binding, nothing on the page is wired.
        val b = binding ?: return
        seekBar(b).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Empty, so dragging does not seek. Seeking happens only when the bar is let go.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // The fraction is progress divided by max: progress 250 of max 1000 seeks to 0.25.
                // With max 0 the result is NaN or infinite.
                onSeekTo(seekBar.progress.toFloat() / seekBar.max)
            }
        })
        // Any button missing from a style's layout returns null and stays unwired.
        playPauseButton(b)?.setOnClickListener { viewModel.onEvent(OnClickPlay.INSTANCE) }
        nextButton(b)?.setOnClickListener { viewModel.onEvent(PlayNext.INSTANCE) }
        previousButton(b)?.setOnClickListener { viewModel.onEvent(PlayPrevious.INSTANCE) }
        shuffleButton(b)?.setOnClickListener { viewModel.onEvent(OnClickShuffle.INSTANCE) }
        favoriteButton(b)?.setOnClickListener { viewModel.onEvent(OnFavoriteClick.INSTANCE) }
        repeatButton(b)?.setOnClickListener { viewModel.onEvent(OnClickRepeat.INSTANCE) }
        sleepTimer(b)?.let { showSleepTimer(it) }
        viewModel.songState.observe(viewLifecycleOwner) { song -> binding?.let { showSong(it, song) } }
        viewModel.isPlaying.observe(viewLifecycleOwner) { playing ->
            binding?.let { playPauseButton(it) }
                ?.setImageResource(if (playing) R.drawable.ic_player_pause else R.drawable.ic_player_play)
        }
        // Added here and removed in onDestroyView. Without the removal, the player keeps a
        // listener that writes into this page's view model.
        viewModel.musicController.playback.player.addListener(playerListener)
        viewLifecycleOwner.lifecycleScope.launch {
            // The styles with a StateCollector kind take the seek events through it.
            val seek = seekCollector()
            // seekCollector() is read once per view. While it is non-null, it takes every seek
            // event and onSeekEvent gets none.
            viewModel.events.filterIsInstance<SeekEvent>().collect { if (seek != null) seek.emit(it) else onSeekEvent(it) }
        }
        // Sent last, after the observers and the seek collector are registered.
        viewModel.onEvent(InitData.INSTANCE)
    }

    override fun onDestroyView() {
        viewModel.musicController.playback.player.removeListener(playerListener)
        // Cancelled and cleared so that no tick from the old view outlives it.
        sleepCountdownTimer?.cancel()
        sleepCountdownTimer = null
        animators.forEach { it.cancel() }
        animators.clear()
        super.onDestroyView()
    }

    private fun showSleepTimer(row: LayoutSleepTimerBinding) {
        // Outside a BaseActivity, the sleep-timer row is left unwired.
        val activity = activity as? BaseActivity<*> ?: return
        // There is one controller per activity, shared by every page. The first page that shows a
        // row creates it and stores it on the activity.
        val controller = activity.sleepTimerController
            ?: SleepTimerController(viewModel.musicController).also { activity.sleepTimerController = it }
        row.tvSleepTimer.setOnClickListener {
            StopMusicAfterDialog().apply { onTimerSet = { controller.start(it) } }
                .show(childFragmentManager, "StopMusicAfterDialog")
        }
        // The time left is observed with viewLifecycleOwner, so updates stop with the view.
        controller.remaining.observe(viewLifecycleOwner) { left -> onSleepRemaining(row, left) }
    }

    /** The sleep timer's time left ("" when none runs): the row shows its label or the countdown card. */
    open fun onSleepRemaining(row: LayoutSleepTimerBinding, left: String) {
        // An empty string shows the label and hides the card. Any other string hides the label and
        // shows the card with the countdown.
        row.tvSleepTimer.visibility = if (left.isEmpty()) View.VISIBLE else View.GONE
        row.cardSleepTimer.visibility = if (left.isEmpty()) View.GONE else View.VISIBLE
        row.tvCountdown.text = left
    }

    /** The bar was let go at [fraction] of the song. */
    open fun onSeekTo(fraction: Float) {
        viewModel.onEvent(SeekTo(fraction))
    }

    /** A turning-disc animator on [view], started and paused: the handlers resume it while the song plays. */
    protected fun discAnimator(view: View): ObjectAnimator =
        ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 360f).also { animators += it }.apply {
            duration = 20_000L
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            start()
            pause()
        }

    open fun showSong(binding: VB, song: SongData) {
        titleText(binding)?.text = song.title
        artistText(binding)?.text = song.artist
    }

    /** The StateCollector kind of this style's seek events; null where the page handles them itself. */
    open fun seekCollectorKind(): Int? = null

    /** The collector of this style's seek events (a StateCollector kind by default); null where the page handles them itself. */
    open fun seekCollector(): FlowCollector<Any?>? = seekCollectorKind()?.let { StateCollector(this, it) }

    open fun onSeekEvent(event: SeekEvent) {
        // Only SeekProgress moves the bar, and the false argument means it moves without
        // animation. All other seek events are ignored.
        if (event is SeekProgress) binding?.let { seekBar(it).setProgress(event.progress, false) }
    }
}
