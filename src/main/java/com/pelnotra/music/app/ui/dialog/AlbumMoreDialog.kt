/*
 * Fills the shared more-menu layout with the album's name, song count and cover, then adds eight
 * action rows. Seven rows pass a BottomSheetMenuItem to one AlbumMoreClickListener; share uses a
 * second listener that is given the sheet's view. The view model's events are collected into
 * FlowDispatcher with this sheet.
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
import app.action.AlbumMoreClickListener
import app.data.SongData
import com.pelnotra.music.app.model.BottomSheetMenuItem
import com.pelnotra.music.R
import com.pelnotra.music.app.utils.ActivityNavigator
import databinding.MoreDialogBinding

/** An album's "more" menu: play, play next, shuffle, queue, add to playlist, share, delete, hide. */
class AlbumMoreDialog(
    val albumName: String = "",
    val songCount: Int = 0,
    val firstSongPath: String = "",
    val coverSong: SongData? = null
) : MoreMenuSheet<MoreDialogBinding>() {

    val viewModel: AlbumMoreDialogViewModel by viewModels()

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        MoreDialogBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = sheetBinding ?: return
        b.title.text = albumName
        // Only a count of exactly 1 is singular, so 0 uses the plural string.
        b.count.text = getString(if (songCount == 1) R.string.x_song else R.string.x_songs, songCount.toString())
        // A given coverSong wins; otherwise the first song's path is loaded, with the album
        // placeholder as a fallback.
        ActivityNavigator.loadImage(b.cover, coverSong ?: firstSongPath, R.drawable.ic_default_album)
        // The rows run the first commit's menu listener: 0 takes the sheet's view (share), 1 a menu item.
        val menu = AlbumMoreClickListener(this, 1)
        // Rows appear top to bottom in the order they are added.
        addRow(b.menu, R.string.menu_play) { menu(BottomSheetMenuItem.Play) }
        addRow(b.menu, R.string.menu_play_next) { menu(BottomSheetMenuItem.PlayNext) }
        addRow(b.menu, R.string.menu_shuffle) { menu(BottomSheetMenuItem.PlayShuffle) }
        addRow(b.menu, R.string.menu_add_to_queue) { menu(BottomSheetMenuItem.AddToQueue) }
        addRow(b.menu, R.string.menu_add_to_playlist) { menu(BottomSheetMenuItem.AddToPlaylist) }
        // A new listener is made per tap and handed the sheet's root view, not a menu item.
        addRow(b.menu, R.string.menu_share) { AlbumMoreClickListener(this, 0).invoke(view) }
        addRow(b.menu, R.string.menu_delete) { menu(BottomSheetMenuItem.DeleteAlbum) }
        addRow(b.menu, R.string.menu_hide) { menu(BottomSheetMenuItem.HideFullAlbum) }
        // Collected in the fragment's scope for the whole fragment lifetime.
        lifecycleScope.launch { viewModel.events.collect(FlowDispatcher(this@AlbumMoreDialog, 19)) }
    }
}
