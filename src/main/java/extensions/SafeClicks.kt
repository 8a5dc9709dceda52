package extensions

import android.os.SystemClock
import android.view.View
import w4.setClickAction as w4SetClickAction

/** Taps closer than this to the one before on the same view are dropped. */
const val SAFE_CLICK_INTERVAL = 500L

/** A click listener that runs [action] at most once per [interval] ms. */
fun View.setOnSafeClickListener(interval: Long = SAFE_CLICK_INTERVAL, action: (View) -> Unit) {
    // last belongs to this one listener, so each view keeps its own time. Setting a new listener
    // forgets it.
    var last: Long? = null
    setOnClickListener {
        // elapsedRealtime never jumps with wall-clock changes, so the interval stays honest.
        val now = SystemClock.elapsedRealtime()
        // With interval 500, taps at 1000 and 1400 run once. A further tap at 1500 runs again.
        if (last.let { it == null || now - it >= interval }) {
            last = now
            action(it)
        }
    }
}

/** The same safe click, under the name the last-added screen uses. */
fun View.enhanceClicks(action: (View) -> Unit) = setOnSafeClickListener(action = action)

/** The same safe click, under the name the playlist screen uses. */
fun View.observe(action: (View) -> Unit) = setOnSafeClickListener(action = action)

/** `w4.setClickAction` under the package the rate dialog imports. */
fun View.setClickAction(action: (View) -> Any?) = w4SetClickAction(action)
