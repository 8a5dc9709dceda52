/*
 * Turns a stored name into an AlbumLayoutType by exact name match, defaulting to Grid when nothing
 * matches.
 */
package app.data

import com.pelnotra.music.app.model.AlbumLayoutType

object AlbumLayoutUtils {
    fun parseLayoutType(value: String?): AlbumLayoutType {
        return AlbumLayoutType.entries.find { it.name == value } ?: AlbumLayoutType.Grid
    }
}
