package com.pelnotra.music.app.ui.activity.playmusic.song

import android.os.Bundle
import android.view.View
import com.pelnotra.music.app.ui.common.CustomSeekBar
import databinding.PageSongStyle4Binding

/** The song page of player style 4 (Pro); its bars take progress once [isReady]. */
class PageSongStyle4ProFragment : SongPageFragment<PageSongStyle4Binding>() {
    override fun getViewBinding(): PageSongStyle4Binding = PageSongStyle4Binding.inflate(layoutInflater)

    override fun seekBar(binding: PageSongStyle4Binding): CustomSeekBar = binding.seekBar

    override fun seekCollectorKind() = 29

    override fun playPauseButton(binding: PageSongStyle4Binding) = binding.resumeAndPause
    override fun nextButton(binding: PageSongStyle4Binding) = binding.nextButton
    override fun previousButton(binding: PageSongStyle4Binding) = binding.previousButton
    override fun shuffleButton(binding: PageSongStyle4Binding) = binding.shuffleButton
    override fun favoriteButton(binding: PageSongStyle4Binding) = binding.favoriteButton
    override fun sleepTimer(binding: PageSongStyle4Binding) = binding.sleepTimer

    var isReady = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isReady = true
    }

    override fun onDestroyView() {
        isReady = false
        super.onDestroyView()
    }
}
