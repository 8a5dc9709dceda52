package app.events

import app.view.ViewFinder
import com.pelnotra.music.app.model.SortType

/**
 * Carries the chosen sort field and direction, both typed as SortType.
 */
data class OnChangeSort(val sortBy: SortType, val sortOrder: SortType) : ViewFinder(0)

/** HiddenSongViewModel takes it under this name. */
typealias SortChangeAction = OnChangeSort
