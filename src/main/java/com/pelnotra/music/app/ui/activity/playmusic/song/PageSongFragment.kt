package com.pelnotra.music.app.ui.activity.playmusic.song

import com.pelnotra.music.app.ui.common.CustomSeekBar
import databinding.PageSongBinding

/** The song page of the default player style. */
class PageSongFragment : SongPageFragment<PageSongBinding>() {
    override fun getViewBinding(): PageSongBinding = PageSongBinding.inflate(layoutInflater)

    override fun seekBar(binding: PageSongBinding): CustomSeekBar = binding.seekBar

    override fun titleText(binding: PageSongBinding) = binding.tvTitle
    override fun artistText(binding: PageSongBinding) = binding.tvArtist

    override fun playPauseButton(binding: PageSongBinding) = binding.resumeAndPause

    override fun seekCollectorKind() = 25

    /** A seek is done: the bar shows where the player now is. */
    fun onSeekComplete() {
        binding?.seekBar?.setProgress(viewModel.musicController.getPlaybackProgress(), false)
    }
}
