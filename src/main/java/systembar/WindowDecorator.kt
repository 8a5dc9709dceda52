/*
 * Sets both system bars' colours from colour resources and picks light or dark bar icons through
 * the window's insets controller.
 */
package systembar

import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat

/** Colours the status and navigation bars, with dark icons over light colours. */
class WindowDecorator {
    /**
     * The bar-colour setters are deprecated on newer Android versions, hence the suppression.
     */
    @Suppress("DEPRECATION")
    fun decorate(statusBar: ThemeConfig, navigationBar: ThemeConfig, window: Window, view: View, lightStatus: Boolean, lightNavigation: Boolean) {
        window.statusBarColor = statusBar.color(view.resources)
        window.navigationBarColor = navigationBar.color(view.resources)
        // The light-icon flags come from the caller; they are not derived from the colours set
        // above.
        WindowCompat.getInsetsController(window, view).apply {
            isAppearanceLightStatusBars = lightStatus
            isAppearanceLightNavigationBars = lightNavigation
        }
    }
}
