/*
 * Wires player style 3's song page to Style3UiUpdater. It uses the same button order and mode
 * numbers as style 2 through `runStyleModes`, and the same hook modes: 12 for seek, 0 for song, 10
 * for sleep time left. Its single disc animator turns the album art.
 */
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

    override fun repeatButton(binding: PageSongStyle3Binding) = binding.repeatButton

    override fun sleepTimer(binding: PageSongStyle3Binding) = binding.sleepTimer

    override fun seekCollectorKind() = 28

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = binding!!
        // Assigned before `super.onViewCreated`; the lateinit would throw if read before this
        // line.
        rotationAnimatorCdNormal = discAnimator(b.albumArtImage)
        super.onViewCreated(view, savedInstanceState)
        // Passes the buttons in the same order as style 2, so both styles give each button the
        // same mode number.
        runStyleModes({ mode -> Style3UiUpdater(this, mode)::invoke }, b.backButton, b.resumeAndPause, b.rewindButton,
            b.forwardButton, b.nextButton, b.previousButton, b.shuffleButton, b.favoriteButton, b.lockButton)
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
