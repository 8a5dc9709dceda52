package extensions

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.appcompat.widget.Toolbar

/** The toolbar's background colour (transparent when it has none). */
fun Toolbar.toolbarColor(): Int = (background as? ColorDrawable)?.color ?: Color.TRANSPARENT
