/*
 * Visibility shorthands in pairs: gone and hide set GONE, while visible and show set VISIBLE.
 */
package com.pelnotra.music.app.utils

import android.view.View

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}
