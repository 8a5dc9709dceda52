package collectors

import com.pelnotra.music.app.ui.activity.driver_mode.DriverModeActivity
import com.pelnotra.music.app.utils.formatDuration
import kotlinx.coroutines.flow.FlowCollector

/** Driver mode's collector of the song page ViewModel's events: kind 4 moves the bar to a ±skip's new position. */
class DriverModeCollector(val activity: DriverModeActivity, val kind: Int) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // Events that arrive before the content binding exists are dropped.
        val binding = activity.contentBinding ?: return
        // Only a Pair moves the bar, and its first element is the new position as a Long.
        if (value is Pair<*, *>) {
            val position = value.first as Long
            binding.seekBar.updateProgress(position, false)
            binding.songPositionText.text = formatDuration(position)
        }
    }
}
