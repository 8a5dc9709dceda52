package app.action

import app.equalizer2.EqualizerActionHandler
import com.pelnotra.music.app.ui.activity.equalizer.change_eq.ChangeEQPage
import kotlinx.coroutines.flow.FlowCollector

/** The equalizer page's flow collector: kind 7 marks the 5/10 band button of the collected band count. */
class ScreenFlowCollector(val page: ChangeEQPage, val kind: Int) : FlowCollector<Any?> {
    /**
     * Each collected value, null included, is handed on unchanged, and the handler decides what it
     * means.
     */
    override suspend fun emit(value: Any?) {
        EqualizerActionHandler(page, 4).invoke(value)
    }
}
