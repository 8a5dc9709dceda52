/*
 * Holds the scan screen's state: the injected MusicUseCase, a SharedFlow for UI events, and an
 * isScanning flag that starts as false.
 */
package app.ui.scan

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelnotra.music.app.model.use_case.MusicUseCase
import kotlinx.coroutines.flow.MutableSharedFlow

class ScanMusicViewModel(val musicUseCase: MusicUseCase) : ViewModel() {
    val uiEvents = MutableSharedFlow<Any>()
    val isScanning = MutableLiveData(false)
}
