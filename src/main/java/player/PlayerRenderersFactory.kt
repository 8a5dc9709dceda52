/*
 * Builds the player's renderers as the default factory does, except for the audio sink. Its one
 * custom processor is a tee, so decoded audio still plays while a copy goes to the listener.
 */
package player

import android.content.Context
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.media3.exoplayer.audio.TeeAudioProcessor
import com.pelnotra.music.app.BufferListener

/** The player's renderers, whose audio output is also handed to [listener]. */
class PlayerRenderersFactory(context: Context, private val listener: BufferListener) : DefaultRenderersFactory(context) {
    /**
     * The float-output and playback-params flags pass through unchanged. The tee passes audio on
     * unaltered, so playback sounds the same.
     */
    override fun buildAudioSink(context: Context, enableFloatOutput: Boolean, enableAudioTrackPlaybackParams: Boolean): AudioSink =
        DefaultAudioSink.Builder(context)
            .setAudioProcessors(arrayOf(TeeAudioProcessor(listener)))
            .setEnableFloatOutput(enableFloatOutput)
            .setEnableAudioTrackPlaybackParams(enableAudioTrackPlaybackParams)
            .build()
}
