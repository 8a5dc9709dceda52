package app.events

import com.pelnotra.music.app.ui.activity.hidden_songs.HiddenSongViewModel
import androidx.media3.common.Player
import androidx.media3.common.MediaMetadata

/**
 * Only onIsPlayingChanged does work. It ties the host timer to the boolean flag.
 */
class HiddenSongListenerAdapter(val host: HiddenSongViewModel) : Player.Listener {
    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
    }

    override fun onIsPlayingChanged(p0: Boolean) {
        // True starts the host timer and false cancels it.
        if (p0) host.timer.start()
        else host.timer.cancel()
    }

    override fun onPlaybackStateChanged(p0: Int) {
    }
}
