/*
 * Turns headset and media key broadcasts into playback commands, sent to MusicPlayerServiceBrowser
 * as intent actions. Stop, next, previous, play and pause map straight to a command. The headset
 * hook and play/pause keys are instead counted as a burst of clicks in static companion state, and
 * a delayed main-thread message picks toggle, skip or rewind from the final count. A partial wake
 * lock is held while such a message is pending.
 */
package com.pelnotra.music.app.service

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.PowerManager
import android.view.KeyEvent
import androidx.core.content.ContextCompat
import androidx.media.session.MediaButtonReceiver
import com.pelnotra.music.app.service.music.MusicPlayerServiceBrowser

class MediaButtonIntentReceiver : MediaButtonReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        println("Intent Action: " + intent.action)
        var handled = false
        if (Intent.ACTION_MEDIA_BUTTON == intent.action) {
            val event = intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
            if (event != null) {
                val keycode = event.keyCode
                val action = event.action
                val eventTime = if (event.eventTime != 0L) event.eventTime else System.currentTimeMillis()
                var command: String? = null
                when (keycode) {
                    KeyEvent.KEYCODE_MEDIA_STOP -> command = "com.pelnotra.music.app.stop"
                    KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> command =
                        "com.pelnotra.music.app.togglepause"
                    KeyEvent.KEYCODE_MEDIA_NEXT -> command = "com.pelnotra.music.app.skip"
                    KeyEvent.KEYCODE_MEDIA_PREVIOUS -> command = "com.pelnotra.music.app.rewind"
                    KeyEvent.KEYCODE_MEDIA_PAUSE -> command = "com.pelnotra.music.app.pause"
                    KeyEvent.KEYCODE_MEDIA_PLAY -> command = "com.pelnotra.music.app.play"
                }
                if (command != null) {
                    // Only the first key-down of a press counts, so key-ups and auto-repeats of a
                    // held button fall through unhandled.
                    if (action == KeyEvent.ACTION_DOWN) {
                        if (event.repeatCount == 0) {
                            if (keycode == KeyEvent.KEYCODE_HEADSETHOOK || keycode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                                // Count clicks within 400 ms; the handler decides the action once the sequence ends
                                if (eventTime - lastEventTime >= 400) {
                                    clickCount = 0
                                }
                                clickCount += 1
                                // Dropping the pending message restarts the window, so only the
                                // last click of a burst is acted on.
                                keyHandler.removeMessages(2)
                                // The context rides in msg.obj so the handler can start the
                                // service after onReceive has returned.
                                val msg = keyHandler.obtainMessage(2, clickCount, 0, context)
                                // Example: a click at 0 ms queues count 1 for 400 ms. A second
                                // click at 250 ms replaces it with count 2, sent as skip at 650 ms
                                // unless a third arrives, which is sent at once as rewind and
                                // resets the counter.
                                val delay = (if (clickCount < 3) 400 else 0).toLong()
                                if (clickCount >= 3) clickCount = 0
                                lastEventTime = eventTime
                                if (wakeLock == null) {
                                    val appContext = context.applicationContext
                                    val powerManager = ContextCompat.getSystemService(appContext, PowerManager::class.java)
                                    wakeLock = powerManager?.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "RetroMusicApp:Wakelock headset button")
                                    wakeLock!!.setReferenceCounted(false)
                                }
                                // The lock is not reference counted, so each press renews a single
                                // 10 s timeout instead of stacking holds.
                                wakeLock!!.acquire(10000)
                                keyHandler.sendMessageDelayed(msg, delay)
                            } else {
                                val i = Intent(context, MusicPlayerServiceBrowser::class.java)
                                i.action = command
                                try {
                                    context.startService(i)
                                } catch (e: IllegalStateException) {
                                    ContextCompat.startForegroundService(context, i)
                                }
                            }
                            handled = true
                        }
                    }
                }
            }
        }
        // Only ordered broadcasts can be aborted, and only after a command was dispatched, so
        // unmapped keys still reach other receivers.
        if (handled && isOrderedBroadcast) {
            abortBroadcast()
        }
    }

    /**
     * The click count and wake lock must last across broadcasts, each of which may get a new
     * receiver instance.
     */
    companion object {
        private var clickCount = 0
        private var wakeLock: PowerManager.WakeLock? = null
        private var lastEventTime: Long = 0

        @SuppressLint("HandlerLeak")
        private val keyHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (msg.what == 2) {
                    val clickCount = msg.arg1
                    var command: String? = null
                    // One click toggles playback, two skip, three rewind
                    when (clickCount) {
                        1 -> command = "com.pelnotra.music.app.togglepause"
                        2 -> command = "com.pelnotra.music.app.skip"
                        3 -> command = "com.pelnotra.music.app.rewind"
                    }
                    if (command != null) {
                        val context: Context = msg.obj as Context
                        val i = Intent(context, MusicPlayerServiceBrowser::class.java)
                        i.action = command
                        try {
                            context.startService(i)
                        } catch (e: IllegalStateException) {
                            ContextCompat.startForegroundService(context, i)
                        }
                    }
                }
                // The wake lock is released only after the last pending click message, so it stays
                // held through a whole burst.
                if (!hasMessages(2)) {
                    if (wakeLock != null) {
                        wakeLock!!.release()
                        wakeLock = null
                    }
                }
            }
        }
    }
}
