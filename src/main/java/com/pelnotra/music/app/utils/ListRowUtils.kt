package com.pelnotra.music.app.utils

import android.content.Context
import android.util.TypedValue
import com.pelnotra.music.app.R

/** A length in ms as m:ss, or h:mm:ss from an hour up. */
fun formatDuration(duration: Long): String {
    val seconds = duration / 1000
    // Any part of a second is dropped. For example, 3725000 ms is 3725 s and shows as 1:02:05,
    // while 65000 ms shows as 1:05.
    return if (seconds >= 3600) "%d:%02d:%02d".format(seconds / 3600, seconds / 60 % 60, seconds % 60)
    else "%d:%02d".format(seconds / 60, seconds % 60)
}

/**
 * The numbers the code gives `color_primary` and `color_surface_low` (0x7f04041b, 0x7f0404bd): aapt v1 numbers
 * attributes 0x7f01...., so they are read by name.
 */
private val attrNumbers = mapOf(2130969627 to R.attr.color_primary, 2130969789 to R.attr.color_surface_low)

/** The colour the theme gives the attribute [attrRes]. */
fun getColor(context: Context, attrRes: Int): Int {
    val value = TypedValue()
    // A number found in attrNumbers is swapped for the attribute it maps to; any other number is
    // resolved as given.
    context.theme.resolveAttribute(attrNumbers[attrRes] ?: attrRes, value, true)
    return value.data
}

/** The song's cover in a list row (see ActivityNavigator.loadSongIcon). */
fun android.widget.ImageView.loadSongCover(song: app.data.SongData, placeholder: Int = 0, size: Int = 0) =
    ActivityNavigator.loadSongIcon(this, song, placeholder, size)
