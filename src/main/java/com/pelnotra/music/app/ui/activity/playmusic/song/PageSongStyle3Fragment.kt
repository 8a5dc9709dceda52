package com.pelnotra.music.app.ui.activity.playmusic.song

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import app.data.SongData
import app.player.ui.Style3UiUpdater
import com.pelnotra.music.app.ui.common.CustomSeekBar
import databinding.LayoutSleepTimerBinding
import databinding.PageSongStyle3Binding

/** The song page of player style 3; its buttons and states run Style3UiUpdater's modes. */
class PageSongStyle3Fragment : SongPageFragment<PageSongStyle3Binding>() {
    lateinit var rotationAnimatorCdNormal: ObjectAnimator

    override fun getViewBinding(): PageSongStyle3Binding = PageSongStyle3Binding.inflate(layoutInflater)

    override fun seekBar(binding: PageSongStyle3Binding): CustomSeekBar = binding.seekBar

    override fun sleepTimer(binding: PageSongStyle3Binding) = binding.sleepTimer

    override fun seekCollectorKind() = 28

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = binding!!
        rotationAnimatorCdNormal = discAnimator(b.albumArtImage)
        super.onViewCreated(view, savedInstanceState)
        val on = { mode: Int -> Style3UiUpdater(this, mode) }
        b.backButton.setOnClickListener(on(2)::invoke)
        b.resumeAndPause.setOnClickListener(on(3)::invoke)
        b.rewindButton.setOnClickListener(on(4)::invoke)
        b.forwardButton.setOnClickListener(on(5)::invoke)
        b.nextButton.setOnClickListener(on(6)::invoke)
        b.previousButton.setOnClickListener(on(7)::invoke)
        b.shuffleButton.setOnClickListener(on(8)::invoke)
        b.favoriteButton.setOnClickListener(on(9)::invoke)
        b.lockButton.setOnClickListener(on(11)::invoke)
        val owner = viewLifecycleOwner
        viewModel.hasPrevious.observe(owner, on(1)::invoke)
        viewModel.position.observe(owner, on(13)::invoke)
        viewModel.duration.observe(owner, on(14)::invoke)
        viewModel.shuffleMode.observe(owner, on(15)::invoke)
        viewModel.isPlaying.observe(owner, on(16)::invoke)
        viewModel.isLoading.observe(owner, on(17)::invoke)
        viewModel.seekable.observe(owner, on(18)::invoke)
        viewModel.repeatMode.observe(owner, on(19)::invoke)
        viewModel.hasNext.observe(owner, on(20)::invoke)
    }

    override fun onSeekTo(fraction: Float) {
        Style3UiUpdater(this, 12).invoke(fraction)
    }

    override fun showSong(binding: PageSongStyle3Binding, song: SongData) {
        Style3UiUpdater(this, 0).invoke(song)
    }

    override fun onSleepRemaining(row: LayoutSleepTimerBinding, left: String) {
        Style3UiUpdater(this, 10).invoke(left)
    }
}
