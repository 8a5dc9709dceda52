/*
 * Wires player style 1's song page to SongStyle1Callback. Nine buttons run kinds 0 and 13 to 20,
 * and nine ViewModel states run kinds 4 to 12. The three base hooks (seek, show song, sleep time
 * left) run kinds 1, 2 and 3. This style builds no disc animator, so the binding is read only
 * after the base setup. It supplies a sleep timer row, and the base class hands that row's
 * remaining-time text to `onSleepRemaining`. Observers are tied to `viewLifecycleOwner` and end
 * with the view.
 */
package com.pelnotra.music.app.ui.activity.playmusic.song

import android.os.Bundle
import android.view.View
import app.data.SongData
import app.player.ui.SongStyle1Callback
import com.pelnotra.music.app.ui.common.CustomSeekBar
import databinding.LayoutSleepTimerBinding
import databinding.PageSongStyle1Binding

/** The song page of player style 1; its buttons and states run SongStyle1Callback's kinds. */
class PageSongStyle1Fragment : SongPageFragment<PageSongStyle1Binding>() {
    override fun getViewBinding(): PageSongStyle1Binding = PageSongStyle1Binding.inflate(layoutInflater)

    override fun seekBar(binding: PageSongStyle1Binding): CustomSeekBar = binding.seekBar

    override fun repeatButton(binding: PageSongStyle1Binding) = binding.repeatButton

    /**
     * Unlike the default style, this page supplies a sleep timer row.
     */
    override fun sleepTimer(binding: PageSongStyle1Binding) = binding.sleepTimer

    override fun seekCollectorKind() = 26

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read after `super.onViewCreated`, unlike the disc styles, because nothing here has to be
        // ready before the base setup. A null binding throws.
        val b = binding!!
        val on = { kind: Int -> SongStyle1Callback(this, kind) }
        b.backButton.setOnClickListener(on(0)::invoke)
        b.resumeAndPause.setOnClickListener(on(13)::invoke)
        b.rewindButton.setOnClickListener(on(14)::invoke)
        b.forwardButton.setOnClickListener(on(15)::invoke)
        b.nextButton.setOnClickListener(on(16)::invoke)
        b.previousButton.setOnClickListener(on(17)::invoke)
        b.shuffleButton.setOnClickListener(on(18)::invoke)
        b.favoriteButton.setOnClickListener(on(19)::invoke)
        b.lockButton.setOnClickListener(on(20)::invoke)
        val owner = viewLifecycleOwner
        // Each `on(k)` builds a new SongStyle1Callback, so every listener and observer holds its
        // own instance, which keeps only the page and its kind.
        viewModel.position.observe(owner, on(4)::invoke)
        viewModel.duration.observe(owner, on(5)::invoke)
        // Two observers on `isPlaying` (kinds 6 and 7). Both receive every change and the current
        // value when the view becomes active.
        viewModel.isPlaying.observe(owner, on(6)::invoke)
        viewModel.isPlaying.observe(owner, on(7)::invoke)
        viewModel.isLoading.observe(owner, on(8)::invoke)
        viewModel.seekable.observe(owner, on(9)::invoke)
        viewModel.repeatMode.observe(owner, on(10)::invoke)
        viewModel.hasPrevious.observe(owner, on(11)::invoke)
        viewModel.hasNext.observe(owner, on(12)::invoke)
    }

    override fun onSeekTo(fraction: Float) {
        SongStyle1Callback(this, 1).invoke(fraction)
    }

    override fun showSong(binding: PageSongStyle1Binding, song: SongData) {
        SongStyle1Callback(this, 2).invoke(song)
    }

    override fun onSleepRemaining(row: LayoutSleepTimerBinding, left: String) {
        // Only the text is forwarded; the `row` binding is not passed to the callback.
        SongStyle1Callback(this, 3).invoke(left)
    }
}
