package extensions

import android.app.Activity
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowCompat

/** System bar colours of the older generation's screens (the permission screen). */
object ActivityExtensions {
    /**
     * Window.statusBarColor is deprecated, hence the suppression.
     */
    @Suppress("DEPRECATION")
    fun setStatusBarColor(activity: Activity, color: Int) {
        activity.window.statusBarColor = color
    }

    @Suppress("DEPRECATION")
    fun setNavigationBarColor(activity: Activity, color: Int) {
        activity.window.navigationBarColor = color
    }

    /** Dark bar icons over a light surface, light icons over a dark one. */
    fun updateSystemBarsAppearance(activity: Activity) {
        // Luminance above 0.5 counts as light. A white surface (1.0) gets dark icons, and a
        // near-black one gets light icons.
        val light = ColorUtils.calculateLuminance(ColorExtensions.surfaceColor(activity)) > 0.5
        // The same choice goes to both the status bar and the navigation bar.
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).apply {
            isAppearanceLightStatusBars = light
            isAppearanceLightNavigationBars = light
        }
    }
}
