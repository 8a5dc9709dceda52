package app.extensions

import android.content.SharedPreferences
import com.pelnotra.music.app.model.SortType

object StringFormat {
    /** Stores the sort type under key by its name and applies the editor. */
    fun putSortType(editor: SharedPreferences.Editor, value: SortType, key: String) {
        editor.putString(key, value.name).apply()
    }
}
