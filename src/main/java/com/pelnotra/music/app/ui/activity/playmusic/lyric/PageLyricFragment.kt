package com.pelnotra.music.app.ui.activity.playmusic.lyric

import app.collect.StateCollector
import app.dispatch.DispatchRunnable
import app.scroll.ScrollOrImageTask
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.pelnotra.music.app.R
import com.pelnotra.music.app.ui.activity.playmusic.PlayerPageFragment
import com.pelnotra.music.app.ui.activity.playmusic.search_lyric.SearchLyricActivity
import com.pelnotra.music.app.ui.dialog.EditLyricSongDialog
import com.pelnotra.music.app.utils.ActivityNavigator
import databinding.LyricBinding
import kotlinx.coroutines.launch

/**
 * The lyrics page: the playing song's lyric, shown again each time it is read, with its two ways to
 * get one for the playing song: typed in [EditLyricSongDialog], or searched on the web ([SearchLyricActivity]).
 */
class PageLyricFragment : PlayerPageFragment<LyricBinding>() {
    val lyricViewModel: LyricViewModel by viewModels()

    /** True while the user's finger moves the lyric; the follow waits. */
    @JvmField var isUserScrolling = false

    /** Set by a user scroll: the lyric stops following the progress until [resetScrollState]. */
    @JvmField var isScrollPaused = false

    /** Fixed-offset mode of [ScrollOrImageTask]: holds at [fixedScrollOffset] px up to [fixedScrollThreshold]. */
    @JvmField var useFixedScroll = false
    @JvmField var fixedScrollThreshold = 0f
    @JvmField var fixedScrollOffset = 0

    override fun getViewBinding(): LyricBinding = LyricBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returning false leaves the touch to the scroll view, so it still scrolls.
        binding?.lyricScrollView?.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                // Only a move pauses the follow, so a tap does not stop it.
                MotionEvent.ACTION_MOVE -> { isUserScrolling = true; isScrollPaused = true }
                // Lifting the finger ends isUserScrolling, but isScrollPaused stays set until
                // resetScrollState.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> isUserScrolling = false
            }
            false
        }
        binding?.btnEditLyric?.setOnClickListener {
            val song = lyricViewModel.musicController.getCurrentSong() ?: return@setOnClickListener
            EditLyricSongDialog(song) {}.show(requireActivity().supportFragmentManager, "EditLyricSongDialog")
        }
        binding?.btnSearchLyric?.setOnClickListener { ActivityNavigator.navigate(requireActivity(), SearchLyricActivity::class.java) }
        viewLifecycleOwner.lifecycleScope.launch {
            // DispatchRunnable 24 clears the page and shows the lyric state's current value.
            lyricViewModel.lyricState.collect { DispatchRunnable(this@PageLyricFragment, 24).run() }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            lyricViewModel.progressFlow.collect(StateCollector(this@PageLyricFragment, 21))
        }
    }

    /** Scrolls the lyric to [progress] (a 0..1 fraction of the song). */
    fun updateProgress(progress: Float) {
        // With no view, the progress is ignored.
        ScrollOrImageTask(this, binding ?: return, progress).run()
    }

    /** Lets the lyric follow the progress again (a new lyric is shown). */
    fun resetScrollState() {
        isUserScrolling = false
        isScrollPaused = false
    }

    /** Empties the page and scrolls it back to the top. */
    fun clearLyrics() {
        // Reset first, so the lyric shown next follows the progress again.
        resetScrollState()
        binding?.tvLyric?.text = ""
        binding?.lyricScrollView?.scrollTo(0, 0)
    }

    /** Shows the lyric, or says that the song has none. */
    fun showLyrics(lyric: String) {
        // An empty lyric shows the "no lyric" text instead of a blank page.
        binding?.tvLyric?.text = lyric.ifEmpty { getString(R.string.no_lyric) }
    }

    /** The lyric lock (ClickDispatcher 11, which no control calls): locked, the overlay is half-transparent. */
    var isLocked = false

    /** Whether the page follows the playing progress; ClickDispatcher 11 turns it off on unlock. */
    var isFollowing = true

    /** Shows the lyric at [position] (ms) of the playing song. */
    fun showLyric(position: Long) {
        val duration = lyricViewModel.musicController.getCurrentSong()?.duration ?: return
        // A zero duration is skipped to avoid dividing by it. Example: 30000 ms of a 120000 ms
        // song scrolls to 0.25.
        if (duration > 0) updateProgress(position.toFloat() / duration)
    }
}
