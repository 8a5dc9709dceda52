/*
 * Packs several PageFolder callbacks into one function type, with the branch fixed by kind at
 * construction, so one class can serve as a click listener, a sort action and a loading observer.
 * Kind 0 shows a FolderSortDialog on the hosting activity, kind 1 opens ViewFolderActivity for a
 * clicked FolderData, and every other kind toggles the loading views. Each branch reads the
 * fragment's activity or binding when it runs, not when the handler is built, so calls must arrive
 * while the fragment is attached.
 */
package app.folder

import com.pelnotra.music.app.utils.gone
import com.pelnotra.music.app.utils.visible
import android.content.Intent
import app.collect.ActivityCallback
import app.data.FolderData
import app.databinding.FolderViewBinding2
import navigation.ActivityLauncher
import app.prefs.AppPreferences
import com.pelnotra.music.app.ui.activity.main.folder.PageFolder
import com.pelnotra.music.app.ui.activity.view_folder.ViewFolderActivity
import com.pelnotra.music.app.ui.dialog.FolderSortDialog
import com.pelnotra.music.app.utils.ActivityNavigator

// Callbacks of the folder page, selected by kind: sort dialog, folder click, loading state.
class FolderClickHandler(val folder: PageFolder, val kind: Int) : (Any?) -> Any? {
    /**
     * Every branch returns Unit, so callers use this only for its side effects. Any kind other
     * than 0 or 1, not just 2, falls into the loading branch.
     */
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                // The dialog's callback is an ActivityCallback over this same fragment with kind
                // 5.
                val dialog = FolderSortDialog(ActivityCallback(folder, 5))
                val fm = folder.requireActivity().supportFragmentManager
                dialog.show(fm, "FolderSortDialog")
                return Unit
            }
            1 -> {
                // arg must be a FolderData; anything else, null included, makes the cast throw.
                val data = arg as FolderData
                val prefs = ViewFolderActivity.INITIAL_INDEX
                val ctx = folder.requireActivity()
                val path = data.folderPath
                val intent = Intent(ctx, ViewFolderActivity::class.java)
                // The folder reaches ViewFolderActivity only as this string extra.
                intent.putExtra("folderPath", path)
                // The flag only chooses how the same intent is started, through ActivityLauncher
                // or directly.
                if (AppPreferences.isInterBreakAllowed) {
                    ActivityLauncher.launchIntent(ctx, intent)
                } else {
                    ctx.startActivity(intent)
                }
                return Unit
            }
            else -> {
                // arg must be a non-null Boolean. True shows the progress container and hides the
                // main content, false does the reverse, and a null binding leaves both as they
                // are.
                val active = arg as Boolean
                if (active) {
                    val binding = folder.binding
                    val binding2 = binding as FolderViewBinding2?
                    if (binding2 != null) {
                        val progressContainer = binding2.progressBarContainer
                        progressContainer.visible()
                        val mainContainer = binding2.mainContentContainer
                        mainContainer.gone()
                    }
                } else {
                    val binding = folder.binding
                    val binding2 = binding as FolderViewBinding2?
                    if (binding2 != null) {
                        val progressContainer = binding2.progressBarContainer
                        progressContainer.gone()
                        val mainContainer = binding2.mainContentContainer
                        mainContainer.visible()
                    }
                }
                return Unit
            }
        }
    }
}
