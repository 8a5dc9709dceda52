package callbacks

import android.content.Intent
import android.view.View
import app.data.SongData
import app.player.ui.OnClickPlay
import app.player.ui.OnClickRepeat
import app.player.ui.OnClickShuffle
import app.player.ui.OnFavoriteClick
import app.player.ui.PlayNext
import app.player.ui.PlayPrevious
import app.player.ui.SeekTo
import com.pelnotra.music.app.R
import com.pelnotra.music.app.ui.activity.driver_mode.DriverModeActivity
import com.pelnotra.music.app.ui.activity.playmusic.PlayMusicActivity
import com.pelnotra.music.app.utils.formatDuration

/**
 * Driver mode's clicks and observers, by [kind]: 0 the song, 1-8 the buttons (play/pause, next,
 * queue, previous, repeat, shuffle, favourite, lyrics), 9 the seek bar let go, 10-15 the
 * playing, repeat, shuffle, favourite, length and position states, 16 the lyric, 17 the speed.
 */
class DriverModeCallback(val activity: DriverModeActivity, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val viewModel = activity.viewModel
        // Until the content binding exists, every event is dropped. Unit is still returned.
        val binding = activity.contentBinding ?: return Unit
        when (kind) {
            0 -> {
                val song = value as SongData
                binding.songNameText.text = song.title
                binding.songArtistText.text = song.artist
            }
            1 -> viewModel.onEvent(OnClickPlay.INSTANCE)
            2 -> viewModel.onEvent(PlayNext.INSTANCE)
            // The queue and the lyric are pages of the player screen.
            3, 8 -> activity.startActivity(Intent(activity, PlayMusicActivity::class.java))
            4 -> viewModel.onEvent(PlayPrevious.INSTANCE)
            5 -> viewModel.onEvent(OnClickRepeat.INSTANCE)
            6 -> viewModel.onEvent(OnClickShuffle.INSTANCE)
            7 -> viewModel.onEvent(OnFavoriteClick.INSTANCE)
            9 -> {
                val bar = binding.seekBar
                // The seek target is sent as a fraction of the length. For example, progress 30000
                // of max 120000 sends 0.25. A max of 0 (no length yet) would divide by zero, so it
                // sends nothing.
                if (bar.max > 0) viewModel.onEvent(SeekTo(bar.progress.toFloat() / bar.max))
            }
            // While playing (value true) the button offers pause.
            10 -> binding.playPauseButton.setImageResource(
                if (value == true) R.drawable.ic_player_pause else R.drawable.ic_player_play
            )
            // Repeat off shows the button dimmed.
            11 -> binding.repeatButton.alpha = if (value == 0) 0.6f else 1f
            12 -> binding.shuffleButton.setImageResource(
                if (value == true) R.drawable.ic_shuffle_on else R.drawable.ic_shuffle_off
            )
            // A song that is not a favourite shows the button at 0.6 alpha.
            13 -> binding.favoriteButton.alpha = if (value == true) 1f else 0.6f
            14 -> {
                val duration = value as Long
                // The bar's max and progress share the duration's unit, so kind 9's fraction is
                // position over length.
                binding.seekBar.max = duration.toInt()
                binding.songDurationText.text = formatDuration(duration)
            }
            15 -> {
                val position = value as Long
                // The position moves both the bar and the elapsed-time text.
                binding.seekBar.updateProgress(position, false)
                binding.songPositionText.text = formatDuration(position)
            }
            // A song without a lyric has no lyric to open.
            16 -> binding.lyricsButton.visibility = if ((value as String?).isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            else -> {}
        }
        return Unit
    }
}
