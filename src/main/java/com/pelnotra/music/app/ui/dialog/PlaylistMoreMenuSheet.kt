/*
 * Builds a playlist's bottom-sheet menu. The header shows the title, the song count and a cover,
 * and most rows turn a tap into an action object that carries the playlist id and goes to the
 * ViewModel. The ViewModel's events come back through a FlowDispatcher collected while the
 * fragment lives. Rename is the one row that bypasses the ViewModel: it opens a rename dialog on
 * the activity and closes this sheet.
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
import app.action.AddPlaylistToQueue
import app.action.DeletePlaylist
import app.action.PlayNextPlaylist
import app.action.PlayPlaylist
import app.action.PlayShufflePlaylist
import app.action.PlaylistAddSongsAction
import app.action.SharePlaylistSongs
import app.data.SongData
import com.pelnotra.music.R
import com.pelnotra.music.app.utils.ActivityNavigator
import databinding.MoreDialogBinding

/** A playlist's "more" menu (its callers pass the playlist id twice, as first and fifth argument). */
class PlaylistMoreMenuSheet(
    val playlistId: String = "",
    val title: String = "",
    val songCount: Int = 0,
    val firstSongPath: String = "",
    val playlistKey: String = "",
    val coverSong: SongData? = null
) : MoreMenuSheet<MoreDialogBinding>() {

    /**
     * Resolved through the Hilt factory that MoreMenuSheet supplies as
     * defaultViewModelProviderFactory.
     */
    val viewModel: PlaylistMoreDialogViewModel by viewModels()

    fun getPlaylistName() = title

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        MoreDialogBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // sheetBinding is set in onCreateView just before this runs, so it is normally present
        // here. When it is null, no text is filled in and no rows are added.
        val b = sheetBinding ?: return
        b.title.text = title
        // Only a count of exactly 1 picks the singular string. A count of 0 or 2 or more picks the
        // plural one, so 0 shows with x_songs and "0".
        b.count.text = getString(if (songCount == 1) R.string.x_song else R.string.x_songs, songCount.toString())
        // The cover song, when given, is used instead of the first song's path, and the default
        // thumbnail is passed along with it.
        ActivityNavigator.loadImage(b.cover, coverSong ?: firstSongPath, R.drawable.thumbnail_default)
        // The application context, not the activity, goes into the actions, because they are
        // handed to the ViewModel and can outlive this sheet.
        val ctx = requireContext().applicationContext
        addRow(b.menu, R.string.menu_play) { viewModel.onEvent(PlayPlaylist(ctx, playlistId)) }
        addRow(b.menu, R.string.menu_play_next) { viewModel.onEvent(PlayNextPlaylist(ctx, playlistId)) }
        addRow(b.menu, R.string.menu_shuffle) { viewModel.onEvent(PlayShufflePlaylist(ctx, playlistId)) }
        addRow(b.menu, R.string.menu_add_to_queue) { viewModel.onEvent(AddPlaylistToQueue(ctx, playlistId)) }
        addRow(b.menu, R.string.menu_add_to_playlist) { viewModel.onEvent(PlaylistAddSongsAction(ctx, playlistId)) }
        addRow(b.menu, R.string.menu_share) { viewModel.onEvent(SharePlaylistSongs(ctx, playlistId)) }
        addRow(b.menu, R.string.menu_rename) {
            // It is shown on the activity's fragment manager rather than this sheet's child
            // manager, so the rename dialog stays up after the dismiss that follows.
            RenamePlaylistDialog(playlistId, title).show(requireActivity().supportFragmentManager, "RenamePlaylistDialog")
            dismiss()
        }
        addRow(b.menu, R.string.menu_delete) { viewModel.onEvent(DeletePlaylist(playlistId)) }
        // Collected in the fragment's own lifecycleScope, so collection ends when the fragment is
        // destroyed, not when its view is.
        lifecycleScope.launch { viewModel.events.collect(FlowDispatcher(this@PlaylistMoreMenuSheet, 26)) }
    }
}
