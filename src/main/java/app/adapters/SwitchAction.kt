/*
 * Dispatches one of several unrelated actions on target, chosen by kind: UI steps on activities
 * and fragments, such as dismissing dialogs, opening screens or requesting permissions, and
 * generic calls on Runnable, Callable, Action, arrays and iterables. Each branch casts target to
 * the type it expects, so a mismatched pair throws ClassCastException; kinds without a branch
 * return Unit.
 */
package app.adapters

import app.functions.Action
import app.prefs.AppPreferences
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelnotra.music.app.ui.activity.hidden_songs.HiddenSongActivity
import com.pelnotra.music.app.ui.activity.main.main.MainActivity
import com.pelnotra.music.app.ui.activity.main.songs.PageSongs
import com.pelnotra.music.app.ui.activity.music_player_style_setting.MusicPlayerStyleActivity
import com.pelnotra.music.app.ui.activity.permission.PermissionActivity
import com.pelnotra.music.app.ui.activity.search.SearchCallback
import com.pelnotra.music.app.ui.activity.view_artist.ViewArtistActivity
import com.pelnotra.music.app.utils.ActivityNavigator
import java.util.concurrent.Callable
import javax.net.ssl.SSLPeerUnverifiedException
import navigation.ActivityLauncher

// Runs the action selected by kind against target.
class SwitchAction(@JvmField val target: Any?, @JvmField val kind: Int) : Action<Any?>
{
    override fun invoke(): Any?
    {
        when (kind)
        {
            0 ->
                return target
            1 -> {
                val activity = target as MainActivity
                // Dismisses only a fragment found under this tag that is a
                // BottomSheetDialogFragment; otherwise nothing happens.
                val fragment = activity.supportFragmentManager.findFragmentByTag("MusicReadyDialog")
                if (fragment != null)
                {
                    val bottomSheetDialogFragment = fragment as? BottomSheetDialogFragment
                    if (bottomSheetDialogFragment != null)
                    {
                        bottomSheetDialogFragment.dismiss()
                    }
                }
                return Unit
            }
            2 -> {
                val fragment2 = target as PageSongs
                // The preference flag picks which launcher opens HiddenSongActivity;
                // requireActivity throws if the fragment is detached.
                if (AppPreferences.isInterBreakAllowed)
                {
                    ActivityLauncher.launch(fragment2.requireActivity(), HiddenSongActivity::class.java)
                } else
                {
                    ActivityNavigator.navigate(fragment2.requireActivity(), HiddenSongActivity::class.java)
                }
                return Unit
            }
            3 -> {
                val activity2 = target as MusicPlayerStyleActivity
                // Returns the activity itself without acting on it.
                return activity2
            }
            4 -> {
                val activity3 = target as PermissionActivity
                // The permission request starts before the dialog is dismissed and its reference
                // cleared.
                activity3.permissionLauncher.launch(activity3.permissions, null)
                val bottomSheetDialogFragment2 = activity3.permissionDialog
                if (bottomSheetDialogFragment2 != null)
                {
                    bottomSheetDialogFragment2.dismiss()
                }
                activity3.permissionDialog = null
                return Unit
            }
            11 -> {
                val searchCallback = target as SearchCallback
                searchCallback.invoke()
                return Unit
            }
            13 ->
                try
                {
                    // An SSLPeerUnverifiedException from the action yields an empty list; a
                    // non-List result throws.
                    return (target as Action<*>).invoke() as List<*>
                } catch (e: SSLPeerUnverifiedException)
                {
                    return emptyList<Any?>()
                }
            14 ->
                return (target as Array<*>).iterator()
            15 ->
                return (target as Iterable<*>).iterator()
            17 -> {
                (target as Runnable).run()
                return Unit
            }
            18 ->
                return (target as Callable<*>).call()
            20 -> {
                val viewArtistActivity = target as ViewArtistActivity
                viewArtistActivity.onBackPressed()
                return Unit
            }
            else -> return Unit
        }
    }
}
