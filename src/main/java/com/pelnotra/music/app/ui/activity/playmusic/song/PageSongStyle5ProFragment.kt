package com.pelnotra.music.app.ui.activity.playmusic.song

import com.pelnotra.music.app.ui.common.CustomSeekBar
import databinding.PlayerViewBinding

/** The song page of player style 5 (Pro). */
class PageSongStyle5ProFragment : SongPageFragment<PlayerViewBinding>() {
    override fun getViewBinding(): PlayerViewBinding = PlayerViewBinding.inflate(layoutInflater)

    override fun seekBar(binding: PlayerViewBinding): CustomSeekBar = binding.seekBar

    override fun titleText(binding: PlayerViewBinding) = binding.tvTitle
    override fun artistText(binding: PlayerViewBinding) = binding.tvArtist

    override fun playPauseButton(binding: PlayerViewBinding) = binding.resumeAndPause
    override fun nextButton(binding: PlayerViewBinding) = binding.nextButton
    override fun previousButton(binding: PlayerViewBinding) = binding.previousButton
}
