/*
 * Turns the duration and size choices held by the activity's two adapters into minimum-filter
 * strings, runs the song scan inside the view model's scope and reports the result. The view
 * model's isScanning flag is set before the scan and cleared after a fixed pause, and only then is
 * a completion event carrying the found tracks emitted to uiEvents.
 */
package com.pelnotra.music.app.ui.activity.scan_song

import app.extensions.StringFormat
import W9.ScanCompleteEvent
import android.view.View
import androidx.lifecycle.viewModelScope
import com.pelnotra.music.app.ui.adapter.ScanCondition
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import analytics.Analytics

class ScanButtonClickListener(val activity: ScanMusicActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        val vm = activity.viewModel
        // Both payloads are cast to ScanCondition, so a payload of another type throws here,
        // before any coroutine is launched.
        val selectedDuration = activity.durationAdapter.payload as ScanCondition
        val selectedSize = activity.sizeAdapter.payload as ScanCondition

        vm.apply {
            // The handler only prints the stack trace, so once an exception is thrown in this
            // coroutine, none of the steps after that point run.
            viewModelScope.launch(CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }) {
                vm.isScanning.value = true

                // _30s maps to 30000 and _60s to 60000; any other choice gives an empty string.
                val minDuration = when (selectedDuration) {
                    ScanCondition._30s -> "30000"
                    ScanCondition._60s -> "60000"
                    else -> ""
                }
                // Sizes are passed as text expressions, "50*1000" or "100*1000"; an empty string
                // for any other choice.
                val minSize = when (selectedSize) {
                    ScanCondition._50K -> "50*1000"
                    ScanCondition._100K -> "100*1000"
                    else -> ""
                }
                val tracks = musicUseCase.scanSongs(
                    minDuration = minDuration,
                    minSize = minSize
                )
                // The event logs a count range from StringFormat.formatCountRange rather than the
                // exact number of tracks.
                Analytics.logEvent("track_scan_complete", mapOf("track_count_range" to StringFormat.formatCountRange(tracks.size)))
                // Holds the scanning state for two more seconds after scanSongs returns.
                delay(2000)
                vm.isScanning.value = false
                // The event is emitted after the flag is cleared, so collectors receive the tracks
                // once isScanning is already false.
                vm.uiEvents.emit(ScanCompleteEvent(tracks))
            }
        }
    }
}
