/*
 * Wires player style 6 into SongPageFragment: its seek bar, title and artist views, and seek
 * events routed through SongStyleCollector. It also keeps a cover animator of its own, which its
 * isPlaying observer starts, resumes or pauses, and which onDestroyView cancels.
 */
package com.pelnotra.music.app.ui.activity.playmusic.song

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import app.data.SongData
import app.player.ui.SongStyleCollector
import app.ui.adapter.ViewActionHandler
import com.pelnotra.music.app.ui.common.CustomSeekBar
import databinding.FragmentPageSongStyle6ProBinding
import kotlinx.coroutines.flow.FlowCollector

/** The song page of player style 6 (Pro): a round cover that turns while the song plays. */
class PageSongStyle6ProFragment : SongPageFragment<FragmentPageSongStyle6ProBinding>() {
    /**
     * Assigned in onViewCreated before super runs; reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rotationAnimator: ObjectAnimator

    override fun getViewBinding() = FragmentPageSongStyle6ProBinding.inflate(layoutInflater)

    override fun seekBar(binding: FragmentPageSongStyle6ProBinding): CustomSeekBar = binding.seekBar
    override fun titleText(binding: FragmentPageSongStyle6ProBinding) = binding.tvTitle
    override fun artistText(binding: FragmentPageSongStyle6ProBinding) = binding.tvArtist

    /** The seek bar follows the progress through SongStyleCollector mode 0. */
    override fun seekCollector(): FlowCollector<Any?> = SongStyleCollector(this, 0)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // One full turn every 20 000 ms at constant speed, repeated without end. For example, a
        // quarter turn takes 5 s.
        rotationAnimator = ObjectAnimator.ofFloat(binding!!.imageCover, View.ROTATION, 0f, 360f).apply {
            duration = 20_000L
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
        }
        super.onViewCreated(view, savedInstanceState)
        viewModel.isPlaying.observe(viewLifecycleOwner) { playing ->
            if (playing) {
                // pause() does nothing before the first start, so the first true starts from 0
                // degrees. After a pause, isPaused is true, so resume() continues from the held
                // angle.
                if (rotationAnimator.isPaused) rotationAnimator.resume() else rotationAnimator.start()
            } else {
                rotationAnimator.pause()
            }
        }
    }

    /** Cover, title, artist and the disc restarted for the song (ViewActionHandler 7). */
    override fun showSong(binding: FragmentPageSongStyle6ProBinding, song: SongData) {
        // super.showSong is not called, so the base class's title and artist writes don't run for
        // this style.
        ViewActionHandler(7, this, viewModel).invoke(song)
    }

    override fun onDestroyView() {
        // Ends the infinite repeat. A new view gets a new animator in onViewCreated.
        rotationAnimator.cancel()
        super.onDestroyView()
    }
}
