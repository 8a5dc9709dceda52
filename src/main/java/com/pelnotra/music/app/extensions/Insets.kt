package com.pelnotra.music.app.extensions

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams

/** Pads the view by the system bars' bottom inset (the list scrolls clear of the navigation bar). */
fun View.applyWindowInsets() = ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
    view.setPadding(0, 0, 0, insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
    // Layout padding is replaced: left, top and right become 0. The insets are returned unconsumed
    // so child views still get them.
    insets
}

/** Moves the view below the status bar (top margin = the system bars' top inset). */
fun View.applyTopInsetMargin() = ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
    view.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top }
    // The view's layout params must be MarginLayoutParams, or updateLayoutParams throws.
    insets
}
