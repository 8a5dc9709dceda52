/*
 * Wires player style 2's song page to Style2UiUpdater through `runStyleModes`, which style 3
 * shares. The three base hooks use modes 12 (seek), 0 (song) and 10 (sleep time left). The disc
 * animator for the album art is created before the base setup runs. In `runStyleModes`, the order
 * of the buttons passed in decides which mode each button runs.
 */
package com.pelnotra.music.app.ui.activity.playmusic.song

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import app.data.SongData
import app.player.ui.Style2UiUpdater
import com.pelnotra.music.app.ui.common.CustomSeekBar
import databinding.LayoutSleepTimerBinding
import databinding.PageSongStyle2Binding

/** The song page of player style 2; its buttons and states run Style2UiUpdater's modes. */
class PageSongStyle2Fragment : SongPageFragment<PageSongStyle2Binding>() {
    lateinit var rotationAnimatorCdClassic: ObjectAnimator

    override fun getViewBinding(): PageSongStyle2Binding = PageSongStyle2Binding.inflate(layoutInflater)

    override fun seekBar(binding: PageSongStyle2Binding): CustomSeekBar = binding.seekBar

    override fun repeatButton(binding: PageSongStyle2Binding) = binding.repeatButton

    override fun sleepTimer(binding: PageSongStyle2Binding) = binding.sleepTimer

    override fun seekCollectorKind() = 27

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = binding!!
        // Set before `super.onViewCreated`, so code run from the base setup finds the lateinit
        // already set.
        rotationAnimatorCdClassic = discAnimator(b.albumArtImage)
        super.onViewCreated(view, savedInstanceState)
        // The button order matters. The first button is paired with mode 2 and the last with mode
        // 11, so swapping `nextButton` and `previousButton` here would swap their modes.
        runStyleModes({ mode -> Style2UiUpdater(this, mode)::invoke }, b.backButton, b.resumeAndPause, b.rewindButton,
            b.forwardButton, b.nextButton, b.previousButton, b.shuffleButton, b.favoriteButton, b.lockButton)
    }

    override fun onSeekTo(fraction: Float) {
        Style2UiUpdater(this, 12).invoke(fraction)
    }

    override fun showSong(binding: PageSongStyle2Binding, song: SongData) {
        Style2UiUpdater(this, 0).invoke(song)
    }

    override fun onSleepRemaining(row: LayoutSleepTimerBinding, left: String) {
        Style2UiUpdater(this, 10).invoke(left)
    }
}

/** Styles 2 and 3 run the same updater modes: 2-9 and 11 on their buttons, the page's states on 1 and 13-20. */
internal fun SongPageFragment<*>.runStyleModes(on: (Int) -> (Any?) -> Any, vararg buttons: View) {
    // `zip` pairs the i-th button with the i-th mode and stops at the shorter list. With nine
    // buttons and nine modes, each button gets exactly one listener. A tenth button would get
    // none, and with eight buttons mode 11 would be unused.
    buttons.zip(listOf(2, 3, 4, 5, 6, 7, 8, 9, 11)).forEach { (button, mode) -> button.setOnClickListener { on(mode)(it) } }
    val vm = viewModel
    // The cast is unchecked but cannot fail at run time because of erasure; each value reaches the
    // updater as `Any?`. Observers use `viewLifecycleOwner` and end with the view.
    listOf(vm.hasPrevious to 1, vm.position to 13, vm.duration to 14, vm.shuffleMode to 15, vm.isPlaying to 16,
        vm.isLoading to 17, vm.seekable to 18, vm.repeatMode to 19, vm.hasNext to 20)
        .forEach { (state, mode) -> @Suppress("UNCHECKED_CAST") (state as LiveData<Any?>).observe(viewLifecycleOwner) { on(mode)(it) } }
}
