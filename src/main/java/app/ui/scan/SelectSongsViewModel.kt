/*
 * Keeps the selected-song count in songsLiveData, starting at 0. An ActivityComponent replaces the
 * count, a SheetCollapseAction adds its delta, and any other UiAction throws
 * NoWhenBranchMatchedException.
 */
package app.ui.scan

import actions.UiAction
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlin.NoWhenBranchMatchedException

class SelectSongsViewModel : ViewModel() {
    val songsLiveData = MutableLiveData(0)

    fun onAction(action: UiAction) {
        when (action) {
            is ActivityComponent -> {
                // LiveData's value setter must run on the main thread.
                songsLiveData.value = action.count
            }
            is SheetCollapseAction -> {
                val current = songsLiveData.value
                // Adding the delta has no bounds: 3 with -1 becomes 2, and 0 with -1 becomes -1. A
                // null value stays null.
                songsLiveData.value = current?.plus(action.delta)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
