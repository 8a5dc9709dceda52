package ei

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.Menu
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.ColorUtils

/** Tints a toolbar's menu icons to stand out from the toolbar's colour (dark on light, light on dark). */
object ToolbarHelper {
    fun handleOnCreateOptionsMenu(context: Context, toolbar: Toolbar, menu: Menu, toolbarColor: Int) {
        val filter = PorterDuffColorFilter(contentColor(toolbarColor), PorterDuff.Mode.SRC_IN)
        // mutate() keeps the filter on this menu's icons instead of spreading it to the drawable
        // shared through resources. Items without an icon are skipped.
        for (i in 0 until menu.size()) menu.getItem(i).icon?.mutate()?.colorFilter = filter
    }

    fun handleOnPrepareOptionsMenu(context: Context, toolbar: Toolbar) {
        val color = com.pelnotra.music.app.ui.activity.BaseActivity.toolbarColor(toolbar)
        toolbar.overflowIcon?.mutate()?.setTint(contentColor(color))
    }

    /**
     * A fully transparent background counts as dark and gets white. Example: pale grey at
     * luminance 0.8 gets black, and luminance 0.3 gets white.
     */
    private fun contentColor(background: Int) =
        if (Color.alpha(background) > 0 && ColorUtils.calculateLuminance(background) > 0.5) Color.BLACK else Color.WHITE
}

/** Whether the screen shows the night theme. */
object DarkMode {
    /**
     * Masking uiMode keeps only the night bits, ignoring the rest of the mode.
     */
    fun isDark(context: Context): Boolean =
        context.resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK ==
            android.content.res.Configuration.UI_MODE_NIGHT_YES
}
