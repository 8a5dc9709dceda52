/*
 * Maps a touch's height on the track to a dB level and draws that level back as a thumb, using one
 * shared Paint for track, thumb and label. value changes only through a drag or animateValueTo.
 */
package app.equalizer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View

/**
 * One equalizer band: a vertical track from -[MAX_DB] (bottom) to +[MAX_DB] dB (top) with its
 * frequency below. A drag reports each new level to [onValueChangedListener] and the end of the
 * drag to [onValueChangeFinishedListener]; an inactive slider takes no touches.
 */
class VerticalSlider(context: Context) : View(context) {
    var bottomLabel: String = ""
    var onValueChangedListener: ((Any?) -> Any?)? = null
    var onValueChangeFinishedListener: (() -> Unit)? = null
    var value: Float = 0f
        private set
    private var active = true
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER; textSize = 11f * resources.displayMetrics.density }

    fun setActive(isActive: Boolean) {
        active = isActive
        alpha = if (isActive) 1f else 0.4f
    }

    /**
     * Jumps straight to the clamped level and redraws without calling either listener.
     */
    fun animateValueTo(db: Float) {
        value = db.coerceIn(-MAX_DB, MAX_DB)
        invalidate()
    }

    /**
     * Two text heights kept under the track for the frequency label.
     */
    private val labelSpace get() = paint.textSize * 2

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!active || !isEnabled) return false
        // Kept at least 1 so that a view shorter than the label space cannot divide by zero.
        val track = (height - labelSpace).coerceAtLeast(1f)
        // y 0 gives +15, half the track gives 0 and the track's end gives -15; touches past either
        // end clamp.
        val level = (MAX_DB - 2 * MAX_DB * (event.y / track)).coerceIn(-MAX_DB, MAX_DB)
        when (event.actionMasked) {
            // Listeners hear only changed levels, so repeated moves at one level are silent.
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> if (level != value) {
                value = level
                invalidate()
                onValueChangedListener?.invoke(level)
            }
            MotionEvent.ACTION_UP -> onValueChangeFinishedListener?.invoke()
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val track = height - labelSpace
        val x = width / 2f
        paint.color = 0xFF888888.toInt()
        canvas.drawRect(x - 2, 0f, x + 2, track, paint)
        paint.color = 0xFF3D7BFF.toInt()
        // The inverse of the touch mapping: +15 dB draws at the top, -15 at the track's bottom.
        canvas.drawCircle(x, track * (MAX_DB - value) / (2 * MAX_DB), 8f * resources.displayMetrics.density, paint)
        canvas.drawText(bottomLabel, x, height - paint.textSize / 2, paint)
    }

    companion object {
        const val MAX_DB = 15f
    }
}
