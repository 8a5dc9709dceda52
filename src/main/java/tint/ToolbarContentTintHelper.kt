package tint

import android.app.Activity
import android.content.Context
import android.view.Menu
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.ColorUtils

/** Tints a toolbar's menu icons to read on its colour (dark colour: white icons, else black). */
object ToolbarContentTintHelper {
    fun handleOnCreateOptionsMenu(context: Context, toolbar: Toolbar, menu: Menu, color: Int) {
        // Luminance below 0.5 counts as dark: a black toolbar (0.0) gets white icons.
        val tint = if (ColorUtils.calculateLuminance(color) < 0.5) android.graphics.Color.WHITE else android.graphics.Color.BLACK
        // mutate() keeps the tint off other users of the same drawable.
        for (i in 0 until menu.size()) menu.getItem(i).icon?.mutate()?.setTint(tint)
    }

    fun handleOnPrepareOptionsMenu(activity: Activity, toolbar: Toolbar) = toolbar.overflowIcon?.let { toolbar.overflowIcon = it }
}
