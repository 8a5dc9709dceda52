package com.pelnotra.music.app.ui.common

import android.content.Context
import android.util.AttributeSet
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
        setProgress(if (fraction.isNaN()) 0 else (fraction * max).toInt(), animate)
    }
}
