/*
 * Dispatches the song-selection screen's callbacks by caseId. Case 0 refreshes the select-all icon
 * and the add button from a selected count. Cases 1 and 2 send +1 and -1 deltas to
 * activity.viewModel, and case 3 presses back. Any other caseId selects every adapter item and
 * reports the full item count. Count changes travel as UiAction values through the view model's
 * onAction, and the screen's controls are then updated from the counts passed in here.
 */
package app.ui.scan

import android.view.View
import com.pelnotra.music.app.ui.activity.scan_song.SelectFromScanedSongsActivity
import app.data.SongData
import databinding.ActivitySelectFromScanedSongsBinding

class SelectSongsCallback(
    val activity: SelectFromScanedSongsActivity,
    val caseId: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?): Unit {
        return when (caseId) {
            1 -> {
                val song = p1 as SongData
                onPlay(song)
            }
            2 -> {
                val song = p1 as SongData
                onPause(song)
            }
            3 -> {
                val view = p1 as View
                activity.onBackPressedDispatcher.onBackPressed()
            }
            0 -> {
                // The count may be null: it then fails the equality test against the item total,
                // and the !! further down throws NullPointerException.
                val count = p1 as Int?
                updateSelectedCount(count, activity)
            }
            else -> {
                val view = p1 as View
                selectAll(view, activity)
            }
        }
    }
    private fun onPlay(song: SongData)  {
        val viewModel = activity.viewModel
        // SheetCollapseAction carries a delta, which SelectSongsViewModel adds to its stored
        // count, so each play adds one.
        viewModel.onAction(SheetCollapseAction(1))
    }
    private fun onPause(song: SongData) {
        val viewModel = activity.viewModel
        viewModel.onAction(SheetCollapseAction(-1))
    }
    private fun selectAll(button: View, activity: SelectFromScanedSongsActivity) {
        // The adapter is updated before its size is read, so with 12 items the view model receives
        // ActivityComponent(12) and stores 12 as the count.
        activity.adapter.selectAll()
        val viewModel = activity.viewModel
        viewModel.onAction(ActivityComponent(activity.adapter.items.size))
    }
    private fun updateSelectedCount(count: Int?, activity: SelectFromScanedSongsActivity) {
        // If the binding is null, no views change, but the count is still forced non-null below.
        val binding = activity.binding as ActivitySelectFromScanedSongsBinding?
        binding?.let { 
            val selectAllIcon = it.imgSelectAll
            val totalCount = activity.adapter.items.size
            
            // Update Select All button icon based on selection
            if (count == totalCount) {
                selectAllIcon.setImageResource(2131231339) // All selected
            } else {
                selectAllIcon.setImageResource(2131231337) // Not all selected
            }
        }
        
        when {
            // A count of zero or less disables the add button and gives it the disabled
            // background. Any positive count enables it.
            count!! <= 0 -> {
                binding?.let {
                    val addSongsBtn = it.btnAddSongs
                    addSongsBtn.isEnabled = false
                    addSongsBtn.setBackgroundResource(2131230938)
                }
            }
            else -> {
                binding?.let {
                    val addSongsBtn = it.btnAddSongs
                    addSongsBtn.isEnabled = true
                    addSongsBtn.setBackgroundResource(2131230936)
                }
            }
        }
    }
}
