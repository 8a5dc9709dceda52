/*
 * Fills the shared more-menu layout with a folder's name and song count, then adds seven rows.
 * Each row sends its own event to the view model, carrying the application context and the full
 * folder path, so the view model does the work from the path alone. The view model's events are
 * collected into FlowDispatcher with this sheet. There is no cover image and no hide row.
 */
package com.pelnotra.music.app.ui.dialog

import app.player.ui.FlowDispatcher
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.action.AddFolderToPlaylist
import app.action.AddFolderToQueue
import app.action.PlayFolder
import app.action.PlayNextFolder
import app.action.PlayShuffleFolder
import app.action.RequestDeleteFolder
import app.action.ShareFolderSongs
import com.pelnotra.music.R
import com.pelnotra.music.app.utils.ActivityNavigator
import databinding.MoreDialogBinding

/** A folder's "more" menu: play, play next, shuffle, queue, add to playlist, share, delete. */
class FolderMoreDialog(
    val folderPath: String = "",
    val songCount: Int = 0
) : MoreMenuSheet<MoreDialogBinding>() {

    val viewModel: FolderMoreDialogViewModel by viewModels()

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        MoreDialogBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = sheetBinding ?: return
        // The title shows the name derived from the path, while every event carries the full path.
        b.title.text = ActivityNavigator.getFolderName(folderPath)
        // Exactly 1 is singular; any other count, 0 included, is plural.
        b.count.text = getString(if (songCount == 1) R.string.x_song else R.string.x_songs, songCount.toString())
        // The application context is passed, so an event that outlives the sheet keeps no
        // reference to its activity.
        val ctx = requireContext().applicationContext
        // A new event object is made on each tap, from the values the sheet was built with.
        addRow(b.menu, R.string.menu_play) { viewModel.onEvent(PlayFolder(ctx, folderPath)) }
        addRow(b.menu, R.string.menu_play_next) { viewModel.onEvent(PlayNextFolder(ctx, folderPath)) }
        addRow(b.menu, R.string.menu_shuffle) { viewModel.onEvent(PlayShuffleFolder(ctx, folderPath)) }
        addRow(b.menu, R.string.menu_add_to_queue) { viewModel.onEvent(AddFolderToQueue(ctx, folderPath)) }
        addRow(b.menu, R.string.menu_add_to_playlist) { viewModel.onEvent(AddFolderToPlaylist(ctx, folderPath)) }
        addRow(b.menu, R.string.menu_share) { viewModel.onEvent(ShareFolderSongs(ctx, folderPath)) }
        // Delete only sends a request event; this sheet shows no confirmation itself.
        addRow(b.menu, R.string.menu_delete) { viewModel.onEvent(RequestDeleteFolder(ctx, folderPath)) }
        // Collected for the fragment's lifetime, not just its view's.
        lifecycleScope.launch { viewModel.events.collect(FlowDispatcher(this@FolderMoreDialog, 22)) }
    }
}
