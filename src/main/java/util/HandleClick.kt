package util

import android.os.SystemClock
import android.view.View
import extensions.setOnSafeClickListener

/**
 * Weak keys: an item no longer referenced elsewhere drops its last-click time.
 */
private val lastClicks = java.util.WeakHashMap<Any, Long>()

/** A safe click (see extensions.setOnSafeClickListener) handing the tapped view to [action]. */
fun View.handleClick(action: (View) -> Unit) = setOnSafeClickListener(action = action)

/** Runs [action] unless [item] was handled less than [interval] ms ago. */
fun handleClick(item: Any, interval: Long, action: () -> Unit) {
    val now = SystemClock.elapsedRealtime()
    val last = lastClicks[item]
    // With interval 500, a repeat 300 ms later is dropped.
    if (last != null && now - last < interval) return
    lastClicks[item] = now
    action()
}
