package com.pelnotra.music.app

import androidx.media3.exoplayer.audio.TeeAudioProcessor
import java.nio.ByteBuffer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Receives the PCM the player outputs (through PlayerRenderersFactory's tee): keeps the latest bytes in
 * [buffer], counts them in [totalBytes] and the output time in [elapsedMs], for the visualizer.
 */
class BufferListener(
    val buffer: ByteArray,
    val totalBytes: Ref.IntRef,
    val elapsedMs: Ref.LongRef,
    val scope: CoroutineScope
) : TeeAudioProcessor.AudioBufferSink {
    private var bytesPerSecond = 0

    override fun flush(sampleRateHz: Int, channelCount: Int, encoding: Int) {
        // Two bytes per sample: 44100 Hz in stereo gives 176400 bytes a second.
        bytesPerSecond = sampleRateHz * channelCount * 2
        totalBytes.element = 0
        elapsedMs.element = 0
    }

    override fun handleBuffer(data: ByteBuffer) {
        // Only the first buffer.size bytes are kept. duplicate leaves data's own position
        // untouched.
        val count = minOf(data.remaining(), buffer.size)
        data.duplicate().get(buffer, 0, count)
        // The full remaining count is added, even when fewer bytes were copied.
        totalBytes.element += data.remaining()
        // This stays zero until flush sets the rate. For example, 352800 bytes at 176400 bytes a
        // second gives 2000 ms.
        if (bytesPerSecond > 0) elapsedMs.element = totalBytes.element * 1000L / bytesPerSecond
    }
}
