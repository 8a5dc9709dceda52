package app.extensions

import android.content.SharedPreferences
import com.pelnotra.music.app.model.SortType

object StringFormat {
    /** Stores the sort type under key by its name and applies the editor. */
    fun putSortType(editor: SharedPreferences.Editor, value: SortType, key: String) {
        // apply() writes to disk in the background; a read made right after already sees the new
        // value.
        editor.putString(key, value.name).apply()
    }

    /** The bucket a song count falls in, for analytics: "0", "1-10", "11-50", "51-100", "101-500", "500+". */
    fun formatCountRange(count: Int): String = when {
        // Negative counts fall in "0" too.
        count <= 0 -> "0"
        count <= 10 -> "1-10"
        count <= 50 -> "11-50"
        count <= 100 -> "51-100"
        // Bounds are inclusive: 500 gives "101-500" and 501 gives "500+".
        count <= 500 -> "101-500"
        else -> "500+"
    }
}
