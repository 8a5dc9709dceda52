package com.pelnotra.music.app.ui.common

import android.os.CountDownTimer
import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import app.scroll.SleepCountdownTimer
import com.pelnotra.music.app.service.music.MusicController
import com.pelnotra.music.app.utils.formatDuration

/**
 * The sleep timer of a screen (BaseActivity's `sleepTimerController`): [start] runs the countdown
 * (SleepCountdownTimer kind 6 calls [tick]); at its end the music pauses. BaseActivity pauses it
 * with the screen (the time shown is not updated meanwhile) and cancels it on destroy.
 */
class SleepTimerController(private val musicController: MusicController) {
    var countDownTimer: CountDownTimer? = null
    var paused = false

    /** The time left as the song page shows it; empty when no timer runs. */
    val remaining = MutableLiveData("")
    private var endAt = 0L

    fun start(durationMs: Long) {
        // Only one countdown runs; restarting replaces the old one.
        countDownTimer?.cancel()
        // elapsedRealtime ignores wall-clock changes and keeps counting while the device sleeps.
        endAt = SystemClock.elapsedRealtime() + durationMs
        countDownTimer = SleepCountdownTimer(6, this, true).also { it.start() }
        // The remaining time shows at once instead of after the first tick.
        tick()
    }

    fun tick() {
        val left = endAt - SystemClock.elapsedRealtime()
        // The end check runs even while paused, so the music still pauses on time.
        if (left <= 0L) {
            countDownTimer?.cancel()
            countDownTimer = null
            musicController.pause()
            remaining.value = ""
        } else if (!paused) {
            // 999 ms is added first, e.g. 1,200 ms left becomes 2,199, so a display without the
            // fraction shows the second already begun.
            remaining.value = formatDuration(left + 999L)
        }
    }
}
