package app.videos2

import com.pelnotra.music.app.model.SortType

/** The video sort dialog's choice (already stored in AppPreferences by the dialog): list the videos again in it. */
data class VideoSortChangedEvent(val sortBy: SortType, val sortOrder: SortType) : VideoEvent()
