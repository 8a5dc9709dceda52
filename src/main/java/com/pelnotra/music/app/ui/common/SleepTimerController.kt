package com.pelnotra.music.app.ui.common

import android.os.CountDownTimer

/** The sleep timer's countdown that a screen runs; BaseActivity pauses it with the screen and cancels it on destroy. */
class SleepTimerController {
    var countDownTimer: CountDownTimer? = null
    var paused = false
}
