/*
 * Single callback for the songs page whose behavior is picked by kind. Kinds 0 and 1 ignore p0,
 * kind 2 expects an Int, kind 3 a Boolean, and any other kind a SongData. A p0 of the wrong type
 * throws ClassCastException.
 */
package app.songs2

import app.bindings.PageSongsBinding
import app.data.SongData
import app.collect.DialogAction
import navigation.ActivityLauncher
import app.prefs.AppPreferences
import app.state.SongUpdateHolder
import com.pelnotra.music.app.ui.activity.main.songs.PageSongs
import com.pelnotra.music.app.ui.activity.select_songs.SelectSongsActivity
import com.pelnotra.music.app.ui.dialog.SongMoreDialog
import com.pelnotra.music.app.ui.dialog.SongSortDialog
import com.pelnotra.music.app.utils.ActivityNavigator
import com.pelnotra.music.app.utils.gone
import com.pelnotra.music.app.utils.visible
import kotlin.jvm.internal.Ref

class SongsFragmentHandler(val fragment: PageSongs, val kind: Int) :
    Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?) {
        if (kind == 0) {
            // The adapter's current items go to SongUpdateHolder before SelectSongsActivity opens,
            // through ActivityLauncher when isInterBreakAllowed is true and through
            // ActivityNavigator otherwise.
            SongUpdateHolder.instance.setSongs(fragment.adapter.items)
            if (AppPreferences.isInterBreakAllowed) {
                ActivityLauncher.launch(fragment.requireActivity(), SelectSongsActivity::class.java)
            } else {
                ActivityNavigator.navigate(fragment.requireActivity(), SelectSongsActivity::class.java)
            }
        } else if (kind == 1) {
            // The ObjectRef starts empty and is filled after construction, so the listener and the
            // DialogAction built with it can reach the dialog later, for example to dismiss it.
            val sortSongsDialog = Ref.ObjectRef<SongSortDialog>()
            sortSongsDialog.element = SongSortDialog(
                SortSelectionListener(0, sortSongsDialog, fragment),
                DialogAction(sortSongsDialog, 3)
            )
            sortSongsDialog.element?.show(fragment.requireActivity().supportFragmentManager, "SongSortDialog")
        } else if (kind == 2) {
            val numberHiddenSong = p0 as Int
            fragment.apply {
                // Row 0 is the header adapter's only item, so refreshing it rebinds the new count.
                hiddenSongsAdapter.hiddenSongCount = numberHiddenSong
                hiddenSongsAdapter.notifyItemChanged(0)
            }
        } else if (kind == 3) {
            val isFallback = p0 as Boolean
            // true shows the progress container and hides the main content, and false does the
            // reverse; nothing changes while binding is null.
            if (isFallback) {
                (fragment.binding as PageSongsBinding?)?.let {
                    it.progressBarContainer.visible()
                    it.mainContentContainer.gone()
                }
            } else {
                (fragment.binding as PageSongsBinding?)?.let {
                    it.progressBarContainer.gone()
                    it.mainContentContainer.visible()
                }
            }
        } else {
            val currentSong = p0 as SongData
            // Same ObjectRef pattern as the sort dialog, so the deletion callback can refer to the
            // dialog it belongs to.
            val songMoreDialog = Ref.ObjectRef<SongMoreDialog>()
            songMoreDialog.element = SongMoreDialog(
                songData = currentSong,
                onSongDeleted = DialogAction(
                    songMoreDialog,
                    2
                )
            )
            songMoreDialog.element?.show(fragment.requireActivity().supportFragmentManager, "SongMoreDialog")
        }
    }
}
