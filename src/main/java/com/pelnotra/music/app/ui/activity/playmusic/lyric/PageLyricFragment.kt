package com.pelnotra.music.app.ui.activity.playmusic.lyric

import app.collect.StateCollector
import app.dispatch.DispatchRunnable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.pelnotra.music.app.R
import com.pelnotra.music.app.ui.activity.playmusic.PlayerPageFragment
import databinding.LyricBinding
import kotlinx.coroutines.launch

/** The lyrics page: the playing song's lyric, shown again each time it is read. */
class PageLyricFragment : PlayerPageFragment<LyricBinding>() {
    val lyricViewModel: LyricViewModel by viewModels()

    override fun getViewBinding(): LyricBinding = LyricBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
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
        val scroll = binding?.lyricScrollView ?: return
        val text = binding?.tvLyric ?: return
        scroll.scrollTo(0, ((text.height - scroll.height).coerceAtLeast(0) * progress.coerceIn(0f, 1f)).toInt())
    }

    /** Empties the page and scrolls it back to the top. */
    fun clearLyrics() {
        binding?.tvLyric?.text = ""
        binding?.lyricScrollView?.scrollTo(0, 0)
    }

    /** Shows the lyric, or says that the song has none. */
    fun showLyrics(lyric: String) {
        binding?.tvLyric?.text = lyric.ifEmpty { getString(R.string.no_lyric) }
    }

    /** The lyric lock (ClickDispatcher 11, which no control calls): locked, the overlay is half-transparent. */
    var isLocked = false

    /** Whether the page follows the playing progress; ClickDispatcher 11 turns it off on unlock. */
    var isFollowing = true

    /** Shows the lyric at [position] (ms) of the playing song. */
    fun showLyric(position: Long) {
        val duration = lyricViewModel.musicController.getCurrentSong()?.duration ?: return
        if (duration > 0) updateProgress(position.toFloat() / duration)
    }
}
