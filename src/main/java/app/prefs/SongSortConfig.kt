package app.prefs

import android.content.SharedPreferences
import com.pelnotra.music.app.model.SortType

/**
 * One shared default, so every list falls back to the same sort.
 */
object SongSortConfig {
    /** What lists are sorted by before the user picks: the name, as the sort dialogs assume. */
    val defaultSort = SortType.Name
}

/** Reads a sort type stored by StringFormat.putSortType, or default when none is stored. */
fun SharedPreferences.getSortType(key: String, default: SortType): SortType =
    getString(key, null)?.let { SortType.fromString(it) } ?: default
