package jb

import android.content.Context
import android.graphics.drawable.Drawable
import com.google.android.material.shape.MaterialShapeDrawable

/**
 * Each call builds a new drawable, so no two views share one instance.
 */
object ColorUtils {
    /** The theme's surface colour with the elevation overlay for [elevation] (the app bar's status-bar foreground). */
    fun elevationOverlayDrawable(context: Context, elevation: Float): Drawable =
        MaterialShapeDrawable.createWithElevationOverlay(context, elevation)
}
