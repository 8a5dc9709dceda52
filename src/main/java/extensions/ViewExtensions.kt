package extensions

import android.os.SystemClock
import android.view.View

/** A click listener that ignores taps coming within [interval] ms of the last one it took. */
fun View.setOnSingleClickListener(interval: Long = 500L, onClick: (View) -> Unit) {
    // Starts at 0, so the first tap passes once the device has been up longer than interval.
    var last = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (now - last >= interval) {
            last = now
            onClick(view)
        }
    }
}
