package mediastore

import android.media.AudioTrack
import android.os.SystemClock
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack

/**
 * An AudioTrack that plays at the pace of the looper's clock. Robolectric's own counts a frame as played once it is
 * written, so a song played through in as long as the player's thread took to decode it, and a test could miss it.
 */
@Implements(AudioTrack::class)
class PacedAudioTrack : ShadowAudioTrack() {
    @RealObject
    private lateinit var track: AudioTrack
    /**
     * Frames counted as played, and the clock time they were last counted up to.
     */
    private var played = 0L
    private var since = 0L

    @Implementation
    override fun play() {
        since = SystemClock.uptimeMillis()
        super.play()
    }

    @Implementation
    override fun getPlaybackHeadPosition(): Int {
        val now = SystemClock.uptimeMillis()
        // Frames for the elapsed time: 500 ms at 8000 Hz adds 4000. Time outside the playing state
        // adds nothing.
        if (track.playState == AudioTrack.PLAYSTATE_PLAYING) played += (now - since) * track.sampleRate / 1000
        // Moves even when not playing, so time spent paused is never counted later.
        since = now
        // Capped at the frames written: the track cannot have played more than it was given.
        played = minOf(played, super.getPlaybackHeadPosition().toLong())
        return played.toInt()
    }
}
