package H9

import app.prefs.AppPreferences

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelnotra.music.app.R
import com.pelnotra.music.app.ui.activity.AddWidgetActivity
import com.pelnotra.music.app.ui.activity.PWActivity
import com.pelnotra.music.app.ui.activity.PayWallPlacement
import com.pelnotra.music.app.ui.activity.SettingActivity
import com.pelnotra.music.app.ui.activity.main.main.MainActivity
import com.pelnotra.music.app.ui.activity.search.SearchActivity
import com.pelnotra.music.app.utils.ActivityNavigator

import android.content.Intent
import android.view.View

import app.data.SongData

import r9.ActionResult
import r9.FailureResult
import r9.SuccessResult

import s7.ActivityLauncher

// Shared callback of MainActivity; kind selects which result or click it handles.
class MainActivityCallback(
    @JvmField val activity: MainActivity,
    @JvmField val kind: Int
) : (Any?) -> Any? {

    /**
     * Each kind expects its own type of value and casts to it, so passing a value that does not
     * match the kind throws ClassCastException. Unless a cast fails, every call returns Unit,
     * whatever branch ran.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val result = value as ActionResult
                // Only the SuccessResult and FailureResult objects are matched here; any other
                // ActionResult falls through and nothing happens.
                when (result) {
                    SuccessResult -> {
                        // The flag is set even when bottomSheetBehavior is null, so the expand
                        // request is recorded whether or not the sheet exists yet.
                        activity.sheetExpandRequested = true
                        activity.bottomSheetBehavior?.run {
                            // isHideable is true only while the state is set and false again right
                            // after, so the behavior ends up expanded and not hideable.
                            isHideable = true
                            state = BottomSheetBehavior.STATE_EXPANDED
                            isHideable = false
                            // The activity's own record of the sheet state is updated only inside
                            // run, so it stays unchanged when the behavior is null.
                            activity.setSheetState(BottomSheetBehavior.STATE_EXPANDED)
                        }
                    }

                    FailureResult -> {
                        // On failure the sheet is left as it is and only a toast is shown.
                        val message = activity.getString(R.string.song_not_found_online)
                        ActivityNavigator.showToast(activity, message)
                    }
                }
            }

            1 -> {
                val song = value as SongData
                // Kind 1 hands the emitted song straight to the activity for display.
                activity.showSong(song)
            }

            2 -> {
                val view = value as View
                // Kinds 2, 3 and 4 share one rule: when isInterBreakAllowed is true the screen
                // opens through ActivityLauncher, otherwise through ActivityNavigator.navigate.
                if (AppPreferences.isInterBreakAllowed) {
                    ActivityLauncher.launch(activity, SearchActivity::class.java)
                } else {
                    ActivityNavigator.navigate(activity, SearchActivity::class.java)
                }
            }

            3 -> {
                val view = value as View
                if (AppPreferences.isInterBreakAllowed) {
                    ActivityLauncher.launch(activity, SettingActivity::class.java)
                } else {
                    ActivityNavigator.navigate(activity, SettingActivity::class.java)
                }
            }

            4 -> {
                val view = value as View
                if (AppPreferences.isInterBreakAllowed) {
                    ActivityLauncher.launch(activity, AddWidgetActivity::class.java)
                } else {
                    ActivityNavigator.navigate(activity, AddWidgetActivity::class.java)
                }
            }

            else -> {
                // Every kind other than 0 to 4, including negative values, reaches this branch.
                val view = value as View
                val intent = Intent(activity, PWActivity::class.java)
                // The placement extra tells PWActivity which entry point opened it.
                intent.putExtra("extra_placement", PayWallPlacement.Icon.placement)
                if (AppPreferences.isInterBreakAllowed) {
                    // The intent is built before the preference check, so both paths start the
                    // same screen with the same extra.
                    ActivityLauncher.launchIntent(activity, intent)
                } else {
                    activity.startActivity(intent)
                }
            }
        }
        return Unit
    }
}
