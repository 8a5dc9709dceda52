/*
 * Wires player style 5 (Pro) to SongStyle5ProHandler. Button 0 (back) and buttons 13 to 20 are
 * clicks, cases 4 to 12 follow nine ViewModel states, and cases 1 to 3 are the seek, song and
 * sleep hooks. Unlike the other styles, it returns no `seekCollectorKind`. Instead it collects the
 * ViewModel's SeekEvents itself with FlowDispatcher kind 0, and its `onSeekEvent` override does
 * nothing. Its disc animator turns the front cover and is created before the base setup runs.
 */
package com.pelnotra.music.app.ui.activity.playmusic.song

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.player.ui.FlowDispatcher
import app.player.ui.SeekEvent
import app.player.ui.SongStyle5ProHandler
import app.data.SongData
import databinding.LayoutSleepTimerBinding
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import com.pelnotra.music.app.ui.common.CustomSeekBar
import databinding.PlayerViewBinding

/** The song page of player style 5 (Pro). */
class PageSongStyle5ProFragment : SongPageFragment<PlayerViewBinding>() {
    override fun getViewBinding(): PlayerViewBinding = PlayerViewBinding.inflate(layoutInflater)

    override fun seekBar(binding: PlayerViewBinding): CustomSeekBar = binding.seekBar

    /**
     * Declared below `getViewBinding` but assigned in onViewCreated before `super.onViewCreated`;
     * any read before that throws.
     */
    lateinit var rotationAnimatorCdNormal: ObjectAnimator

    override fun favoriteButton(binding: PlayerViewBinding) = binding.favoriteButton
    override fun sleepTimer(binding: PlayerViewBinding) = binding.sleepTimer

    /** This style's seek bar follows the progress ticks through the shared dispatcher; its buttons and states run SongStyle5ProHandler's cases. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = binding!!
        // Must come before `super.onViewCreated` so the lateinit is set for anything run from the
        // base setup.
        rotationAnimatorCdNormal = discAnimator(b.frontCover)
        super.onViewCreated(view, savedInstanceState)
        // Launched in the view's lifecycleScope, so it collects for the whole life of the view,
        // even while stopped, and is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Only SeekEvent items reach the dispatcher; every other event on `viewModel.events`
            // is dropped.
            viewModel.events.filterIsInstance<SeekEvent>().collect(FlowDispatcher(this@PageSongStyle5ProFragment, 0))
        }
        // A new handler per listener or observer, each holding only this page and its case number.
        val on = { case: Int -> SongStyle5ProHandler(this, case) }
        b.backButton.setOnClickListener(on(0)::invoke)
        b.resumeAndPause.setOnClickListener(on(13)::invoke)
        b.rewindButton.setOnClickListener(on(14)::invoke)
        b.forwardButton.setOnClickListener(on(15)::invoke)
        b.previousButton.setOnClickListener(on(16)::invoke)
        b.nextButton.setOnClickListener(on(17)::invoke)
        b.shuffleButton.setOnClickListener(on(18)::invoke)
        // Repeat is a plain click here (case 19), because this style does not hand a repeat button
        // to the base class.
        b.repeatButton.setOnClickListener(on(19)::invoke)
        b.lockButton.setOnClickListener(on(20)::invoke)
        val owner = viewLifecycleOwner
        viewModel.position.observe(owner, on(4)::invoke)
        viewModel.duration.observe(owner, on(5)::invoke)
        viewModel.shuffleMode.observe(owner, on(6)::invoke)
        viewModel.isPlaying.observe(owner, on(7)::invoke)
        viewModel.isLoading.observe(owner, on(8)::invoke)
        viewModel.seekable.observe(owner, on(9)::invoke)
        viewModel.repeatMode.observe(owner, on(10)::invoke)
        viewModel.hasPrevious.observe(owner, on(11)::invoke)
        viewModel.hasNext.observe(owner, on(12)::invoke)
    }

    override fun onSeekTo(fraction: Float) {
        // The fraction goes unchanged to case 1.
        SongStyle5ProHandler(this, 1).invoke(fraction)
    }

    override fun showSong(binding: PlayerViewBinding, song: SongData) {
        SongStyle5ProHandler(this, 2).invoke(song)
    }

    override fun onSleepRemaining(row: LayoutSleepTimerBinding, left: String) {
        SongStyle5ProHandler(this, 3).invoke(left)
    }

    /**
     * Left empty because this page takes seek events through its own FlowDispatcher collector.
     */
    override fun onSeekEvent(event: SeekEvent) {}
}
