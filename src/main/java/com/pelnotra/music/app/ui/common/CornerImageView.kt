/*
 * Clips the image view to a rounded rectangle the size of the view.
 */
package com.pelnotra.music.app.ui.common

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView

/** An image with rounded corners (8dp), as the album cells show their covers. */
class CornerImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    init {
        outlineProvider = object : ViewOutlineProvider() {
            // The radius is 8 times the screen density, in pixels, so at density 2 it is 16 px.
            override fun getOutline(view: View, outline: Outline) =
                outline.setRoundRect(0, 0, view.width, view.height, 8 * view.resources.displayMetrics.density)
        }
        // Without this the outline only shapes the shadow, and the image would still draw square
        // corners.
        clipToOutline = true
    }
}
