package filterobservers

import androidx.lifecycle.Observer
import com.pelnotra.music.app.R
import com.pelnotra.music.app.fragments.settings.MainSettingsFragment
import com.pelnotra.music.app.views.SettingListItemView

/** The short-song row: songs shorter than the stored seconds are left out of the library. */
class FilterSongObserver(private val fragment: MainSettingsFragment, private val kind: Int) : Observer<Int> {
    override fun onChanged(value: Int) {
        // After the fragment's view is gone the update is dropped rather than throwing.
        val row = fragment.view?.findViewById<SettingListItemView>(R.id.filter_song_settings) ?: return
        row.setValue(fragment.getString(R.string.pref_summary_filter_song, value))
        // Progress is set only when it differs, so a value that came from the seek bar is not
        // written back to it.
        if (row.seekBar?.progress != value) row.seekBar?.progress = value
    }
}
