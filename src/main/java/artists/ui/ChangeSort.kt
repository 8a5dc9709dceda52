/*
 * Carries a chosen sort key and sort order, both as SortType values.
 */
package artists.ui

import com.pelnotra.music.app.model.SortType

data class ChangeSort(
    val sortBy: SortType,
    val sortOrder: SortType,
)
