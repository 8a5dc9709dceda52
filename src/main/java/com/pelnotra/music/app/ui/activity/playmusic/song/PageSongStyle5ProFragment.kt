package com.pelnotra.music.app.ui.activity.playmusic.song

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.player.ui.FlowDispatcher
import app.player.ui.SeekEvent
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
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
    override fun shuffleButton(binding: PlayerViewBinding) = binding.shuffleButton
    override fun favoriteButton(binding: PlayerViewBinding) = binding.favoriteButton
    override fun sleepTimer(binding: PlayerViewBinding) = binding.sleepTimer

    /** This style's seek bar follows the progress ticks through the shared dispatcher. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.filterIsInstance<SeekEvent>().collect(FlowDispatcher(this@PageSongStyle5ProFragment, 0))
        }
    }

    override fun onSeekEvent(event: SeekEvent) {}
}
