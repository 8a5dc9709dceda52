package com.pelnotra.music.app.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * The player's seek bar, as the song-page, driver-mode and style layouts declare it. The song pages
 * set it from a 0..1 fraction of the song.
 */
class CustomSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatSeekBar(context, attrs) {

    /** Moves the bar to [fraction] of its range (0.25 is a quarter); NaN, before a duration is known, is 0. */
    fun setProgress(fraction: Float, animate: Boolean) {
        // 0.25 of a max of 1000 is 250. The Int overload is ProgressBar's own, which clamps to the
        // range.
        setProgress(if (fraction.isNaN()) 0 else (fraction * max).toInt(), animate)
    }

    private var canTouch = true

    /** Driver mode locks the bar while it follows the player; a locked bar ignores touches. */
    fun setCanTouch(enabled: Boolean) {
        canTouch = enabled
    }

    /** Runs when the finger leaves the bar (driver mode seeks there). */
    var onTouchUp: ((Any?) -> Any?)? = null

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false leaves the touch unconsumed, and no touch-up callback runs.
        if (!canTouch) return false
        val handled = super.onTouchEvent(event)
        // This runs after super, so the bar already holds the final touch position.
        if (event.action == MotionEvent.ACTION_UP) onTouchUp?.invoke(this)
        return handled
    }

    /** Moves the bar to [position] (ms) of a bar whose range is the song's length in ms. */
    fun updateProgress(position: Long, animate: Boolean) = setProgress(position.toInt(), animate)
}
