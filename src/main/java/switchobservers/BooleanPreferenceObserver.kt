package switchobservers

import androidx.lifecycle.Observer
import com.pelnotra.music.app.views.SettingListItemView

/** A switch row: its summary and the stored on/off state. */
class BooleanPreferenceObserver(private val view: SettingListItemView, private val summary: String, private val kind: Int) :
    Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        // The summary is set again on every change, not only the checked state.
        view.setValue(summary)
        view.setChecked(value)
    }
}
