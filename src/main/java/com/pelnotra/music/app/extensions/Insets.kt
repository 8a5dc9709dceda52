package com.pelnotra.music.app.extensions

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Pads the view by the system bars' bottom inset (the list scrolls clear of the navigation bar). */
fun View.applyWindowInsets() = ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
    view.setPadding(0, 0, 0, insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
    insets
}
