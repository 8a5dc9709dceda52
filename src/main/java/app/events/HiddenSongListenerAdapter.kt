package app.events

import com.pelnotra.music.app.ui.activity.hidden_songs.HiddenSongViewModel
import H0.I_2
import H0.B_2

/**
 * Only C does work. It ties the host timer to the boolean flag.
 */
class HiddenSongListenerAdapter(val host: HiddenSongViewModel) : I_2 {
    override fun u(mediaMetadata: B_2) {
    }

    override fun C(p0: Boolean) {
        // True starts the host timer and false cancels it.
        if (p0) host.timer.start()
        else host.timer.cancel()
    }

    override fun f(p0: Int) {
    }
}
