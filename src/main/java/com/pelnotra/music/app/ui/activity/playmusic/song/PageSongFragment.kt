/*
 * Wires the default style's song page to SongFragmentCallback, with one callback object per click
 * or state, each built with its own kind number. Six buttons take kinds 0 and 9 to 13, and nine
 * ViewModel states take kinds 1 to 8 and 16. The base hooks for seeking and showing a song forward
 * to kinds 14 and 15. Two disc animators, for the cd image and the cover, are built before the
 * base setup runs. Every observer uses `viewLifecycleOwner`, so the observers are removed at
 * onDestroyView, and a recreated view adds a fresh set instead of stacking on the old ones.
 */
package com.pelnotra.music.app.ui.activity.playmusic.song

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import app.data.SongData
import app.player.ui.SongFragmentCallback
import com.pelnotra.music.app.ui.common.CustomSeekBar
import databinding.PageSongBinding

/** The song page of the default player style; its buttons and states run SongFragmentCallback's kinds. */
class PageSongFragment : SongPageFragment<PageSongBinding>() {
    /**
     * Both are set in onViewCreated before `super.onViewCreated`; reading either before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var rotationAnimatorCdClassic: ObjectAnimator
    lateinit var rotationAnimatorCdNormal: ObjectAnimator

    override fun getViewBinding(): PageSongBinding = PageSongBinding.inflate(layoutInflater)

    override fun seekBar(binding: PageSongBinding): CustomSeekBar = binding.seekBar

    override fun repeatButton(binding: PageSongBinding) = binding.repeatButton

    /**
     * Each style returns its own number here; the shown styles use 25 to 29, and this page has 25.
     */
    override fun seekCollectorKind() = 25

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assumes the view is already inflated; a null binding throws here before any listener is
        // set.
        val b = binding!!
        rotationAnimatorCdClassic = discAnimator(b.cdImage)
        rotationAnimatorCdNormal = discAnimator(b.imageCover)
        super.onViewCreated(view, savedInstanceState)
        val on = { kind: Int -> SongFragmentCallback(this, kind) }
        b.resumeAndPause.setOnClickListener(on(0)::invoke)
        b.nextButton.setOnClickListener(on(9)::invoke)
        b.previousButton.setOnClickListener(on(10)::invoke)
        b.shuffleButton.setOnClickListener(on(11)::invoke)
        b.favoriteButton.setOnClickListener(on(12)::invoke)
        b.lockButton.setOnClickListener(on(13)::invoke)
        val owner = viewLifecycleOwner
        viewModel.position.observe(owner, on(1)::invoke)
        // Two separate observers on the same state. Each gets every change, and each gets the
        // current value when the view starts, so kinds 2 and 3 both run for one play or pause
        // change.
        viewModel.isPlaying.observe(owner, on(2)::invoke)
        viewModel.isPlaying.observe(owner, on(3)::invoke)
        viewModel.isLoading.observe(owner, on(4)::invoke)
        viewModel.seekable.observe(owner, on(5)::invoke)
        viewModel.repeatMode.observe(owner, on(6)::invoke)
        viewModel.hasPrevious.observe(owner, on(7)::invoke)
        viewModel.hasNext.observe(owner, on(8)::invoke)
        viewModel.duration.observe(owner, on(16)::invoke)
    }

    override fun onSeekTo(fraction: Float) {
        // The fraction is passed on unchanged, and this method does not clamp it.
        SongFragmentCallback(this, 14).invoke(fraction)
    }

    override fun showSong(binding: PageSongBinding, song: SongData) {
        SongFragmentCallback(this, 15).invoke(song)
    }

    /** A seek is done: the bar shows where the player now is. */
    fun onSeekComplete() {
        // Uses a safe call, so after the view is destroyed this does nothing.
        binding?.seekBar?.setProgress(viewModel.musicController.getPlaybackProgress(), false)
    }
}
