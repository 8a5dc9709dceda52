package theme

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.pelnotra.music.app.R

/** Gives the older screens' toolbars the theme's text colour and a back arrow. */
object ThemeStyler {
    fun styleToolbar(toolbar: Toolbar) {
        val color = ContextCompat.getColor(toolbar.context, R.color.layout_text)
        toolbar.setTitleTextColor(color)
        // AppCompat's own back arrow, tinted next to match the title colour.
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        toolbar.navigationIcon?.setTint(color)
    }
}
