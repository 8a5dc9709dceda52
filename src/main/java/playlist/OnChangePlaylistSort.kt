/*
 * Event carrying the chosen playlist sort field and order.
 */
package playlist

import events.Event
import com.pelnotra.music.app.model.SortType

data class OnChangePlaylistSort(
    val sortBy: SortType,
    val sortOrder: SortType,
) : Event()
