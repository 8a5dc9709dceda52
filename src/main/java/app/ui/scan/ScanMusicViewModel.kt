package app.ui.scan

import Ic.z_2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelnotra.music.app.model.use_case.MusicUseCase

class ScanMusicViewModel(val useCase: MusicUseCase) : ViewModel() {
    val scanState = z_2.b(7)
    /**
     * Starts false, so no scan is reported as running at creation.
     */
    val scanning = MutableLiveData(false)
}
