/*
 * Handles an activity result for the songs page: kind 0 calls Settings.System.canWrite with the
 * page's context whatever the result code is, and other kinds take no action.
 */
package app.songs2

import android.app.Activity
import android.provider.Settings
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.pelnotra.music.app.ui.activity.main.songs.PageSongs

class SettingsResultCallback(val fragment: PageSongs, val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (kind == 0) {
            Settings.System.canWrite(fragment.requireContext())
        } else if (result.resultCode == Activity.RESULT_OK) {
            // Nothing is done with a successful result
        }
    }
}
