package com.pelnotra.music.app.utils

import android.content.Context
import android.util.TypedValue

/** A length in ms as m:ss, or h:mm:ss from an hour up. */
fun formatDuration(duration: Long): String {
    val seconds = duration / 1000
    return if (seconds >= 3600) "%d:%02d:%02d".format(seconds / 3600, seconds / 60 % 60, seconds % 60)
    else "%d:%02d".format(seconds / 60, seconds % 60)
}

/** The colour the theme gives the attribute [attrRes]. */
fun getColor(context: Context, attrRes: Int): Int {
    val value = TypedValue()
    context.theme.resolveAttribute(attrRes, value, true)
    return value.data
}

/** The song's cover in a list row (see ActivityNavigator.loadSongIcon). */
fun android.widget.ImageView.loadSongCover(song: app.data.SongData, placeholder: Int = 0, size: Int = 0) =
    ActivityNavigator.loadSongIcon(this, song, placeholder, size)
