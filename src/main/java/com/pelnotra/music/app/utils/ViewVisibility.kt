package com.pelnotra.music.app.utils

import android.view.View
import android.widget.ImageView
import app.data.SongData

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

/** The song's picture, as list rows show it. */
fun ImageView.loadSongCover(song: SongData) = ActivityNavigator.loadSongIcon(this, song)
