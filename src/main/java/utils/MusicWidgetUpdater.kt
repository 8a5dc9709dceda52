package utils

import kotlin.math.roundToInt

/**
 * roundLevel clamps before rounding: 104.6 gives 100, 42.5 gives 43, -3 gives 0.
 */
object MusicWidgetUpdater {
    /** A 0-100 effect level rounded to a whole step, as the sliders show it. */
    @JvmStatic
    fun roundLevel(value: Float): Float = value.coerceIn(0f, 100f).roundToInt().toFloat()
}
