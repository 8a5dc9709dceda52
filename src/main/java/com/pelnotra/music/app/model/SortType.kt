package com.pelnotra.music.app.model

/**
 * What a list is sorted by (Name, Duration, Size, DateAdded, SongCount) and in which order
 * (Ascending, Descending). Stored in preferences by enum name.
 */
enum class SortType {
    Name, Duration, Size, DateAdded, SongCount, Ascending, Descending;

    /**
     * fromString falls back to Name even when the stored value was meant as a direction.
     */
    companion object {
        /** The order that puts the newest first when sorting by date added. */
        val DATE_ADDED_DESC = Descending

        /** Reads a stored name; an unknown name gives Name. */
        fun fromString(value: String): SortType = entries.find { it.name == value } ?: Name
    }
}
