package com.pelnotra.music.app.ui.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** Player style 4's waveform bar: the played part (progress of 100) drawn over the background. */
class WaveformSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var progress = 0f
        private set
    private val paint = Paint().apply { color = 0x807E57C2.toInt() }

    fun setProgress(progress: Float) {
        this.progress = progress
        // This redraws with the new value.
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Progress is clamped to 0..100. For example, 25 on a 400px view fills 100px.
        canvas.drawRect(0f, 0f, width * progress.coerceIn(0f, 100f) / 100f, height.toFloat(), paint)
    }
}
