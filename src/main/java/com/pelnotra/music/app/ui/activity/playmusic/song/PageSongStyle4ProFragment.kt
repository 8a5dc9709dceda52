/*
 * Wires player style 4 (Pro) to SongStyle4ProHandler. Cases 0 and 1 follow hasPrevious and
 * hasNext, cases 2 to 10 are the buttons, 11 is the sleep time left, and 12 to 18 are the other
 * states. It overrides neither `onSeekTo` nor `showSong`. The repeat button is wired as an
 * ordinary click (case 9) rather than handed to the base through `repeatButton`, while the
 * favorite button goes to the base through `favoriteButton`. `isReady` marks the span in which the
 * view is fully wired.
 */
package com.pelnotra.music.app.ui.activity.playmusic.song

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import app.player.ui.SongStyle4ProHandler
import com.pelnotra.music.app.ui.common.CustomSeekBar
import databinding.LayoutSleepTimerBinding
import databinding.PageSongStyle4Binding

/** The song page of player style 4 (Pro); its buttons and states run SongStyle4ProHandler's cases. Its bars take progress once [isReady]. */
class PageSongStyle4ProFragment : SongPageFragment<PageSongStyle4Binding>() {
    lateinit var rotationAnimatorCdNormal: ObjectAnimator

    override fun getViewBinding(): PageSongStyle4Binding = PageSongStyle4Binding.inflate(layoutInflater)

    override fun seekBar(binding: PageSongStyle4Binding): CustomSeekBar = binding.seekBar

    override fun seekCollectorKind() = 29

    /**
     * Handed to the base class, which is why this page sets no click listener on the favorite
     * button itself.
     */
    override fun favoriteButton(binding: PageSongStyle4Binding) = binding.favoriteButton
    override fun sleepTimer(binding: PageSongStyle4Binding) = binding.sleepTimer

    /**
     * True only from the end of onViewCreated until the start of onDestroyView; it is false before
     * the first view and after each teardown.
     */
    var isReady = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = binding!!
        rotationAnimatorCdNormal = discAnimator(b.cdImage)
        super.onViewCreated(view, savedInstanceState)
        val on = { case: Int -> SongStyle4ProHandler(this, case) }
        b.backButton.setOnClickListener(on(2)::invoke)
        b.resumeAndPause.setOnClickListener(on(3)::invoke)
        b.rewindButton.setOnClickListener(on(4)::invoke)
        b.forwardButton.setOnClickListener(on(5)::invoke)
        // Here previous takes case 6 and next takes case 7, the reverse of the order in styles 2
        // and 3.
        b.previousButton.setOnClickListener(on(6)::invoke)
        b.nextButton.setOnClickListener(on(7)::invoke)
        b.shuffleButton.setOnClickListener(on(8)::invoke)
        b.repeatButton.setOnClickListener(on(9)::invoke)
        b.lockButton.setOnClickListener(on(10)::invoke)
        val owner = viewLifecycleOwner
        viewModel.hasPrevious.observe(owner, on(0)::invoke)
        viewModel.hasNext.observe(owner, on(1)::invoke)
        viewModel.position.observe(owner, on(12)::invoke)
        viewModel.duration.observe(owner, on(13)::invoke)
        viewModel.shuffleMode.observe(owner, on(14)::invoke)
        viewModel.isPlaying.observe(owner, on(15)::invoke)
        viewModel.isLoading.observe(owner, on(16)::invoke)
        viewModel.seekable.observe(owner, on(17)::invoke)
        viewModel.repeatMode.observe(owner, on(18)::invoke)
        // Set last, so it turns true only after every listener and observer is in place.
        isReady = true
    }

    override fun onSleepRemaining(row: LayoutSleepTimerBinding, left: String) {
        SongStyle4ProHandler(this, 11).invoke(left)
    }

    override fun onDestroyView() {
        // Cleared before `super.onDestroyView`, so anything that runs during the base teardown
        // already sees false.
        isReady = false
        super.onDestroyView()
    }
}
