package com.pelnotra.music.app.ui.activity.playmusic

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The round audio visualizer of the style-6 song page, as its layout declares it. Only the view
 * itself is here; its drawing comes with the player screens.
 */
class CircleLineVisualizer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {
    /** The levels last given; the view draws nothing yet. */
    var data = FloatArray(0)
        /**
         * Only updateData replaces the levels.
         */
        private set

    fun updateData(levels: FloatArray) {
        // Keeps the caller's array itself, so later writes to it show on the next draw.
        data = levels
        // Asks for a redraw with the new levels.
        invalidate()
    }
}
