/*
 * Fills the shared more-menu layout with an artist's name, song count and cover, then adds eight
 * action rows. Seven rows pass a BottomSheetMenuItem to one ArtistsMoreDialogCallbacks; the share
 * row uses a second callback. The view model's events are collected into FlowDispatcher with this
 * sheet.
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
import app.action.ArtistsMoreDialogCallbacks
import app.data.SongData
import com.pelnotra.music.app.model.BottomSheetMenuItem
import com.pelnotra.music.R
import com.pelnotra.music.app.utils.ActivityNavigator
import databinding.MoreDialogBinding

/** An artist's "more" menu; [genres] holds the artist's name (the name its callers read). */
class ArtistsMoreDialog(
    val genres: String = "",
    val songCount: Int = 0,
    val firstSongPath: String = "",
    val onDismissCallback: () -> Any? = {},
    val coverSong: SongData? = null
) : MoreMenuSheet<MoreDialogBinding>() {

    val artistsMoreFragmentScreenViewModel: ArtistsMoreDialogViewModel by viewModels()

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        MoreDialogBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // sheetBinding comes from the base sheet; without it nothing is shown or wired.
        val b = sheetBinding ?: return
        val vm = artistsMoreFragmentScreenViewModel
        b.title.text = genres
        // Exactly 1 picks the singular string; 0 and larger counts use the plural.
        b.count.text = getString(if (songCount == 1) R.string.x_song else R.string.x_songs, songCount.toString())
        // coverSong is preferred over the first song's path; the artist placeholder shows when
        // neither loads.
        ActivityNavigator.loadImage(b.cover, coverSong ?: firstSongPath, R.drawable.ic_default_artist)
        // The rows run the first commit's menu callbacks: 0 is share, 1 takes a menu item.
        val menu = ArtistsMoreDialogCallbacks(this, 1)
        addRow(b.menu, R.string.menu_play) { menu(BottomSheetMenuItem.Play) }
        addRow(b.menu, R.string.menu_play_next) { menu(BottomSheetMenuItem.PlayNext) }
        addRow(b.menu, R.string.menu_shuffle) { menu(BottomSheetMenuItem.PlayShuffle) }
        addRow(b.menu, R.string.menu_add_to_queue) { menu(BottomSheetMenuItem.AddToQueue) }
        addRow(b.menu, R.string.menu_add_to_playlist) { menu(BottomSheetMenuItem.AddToPlaylist) }
        // Share takes null, where the album sheet passes its view.
        addRow(b.menu, R.string.menu_share) { ArtistsMoreDialogCallbacks(this, 0).invoke(null) }
        // Uses the artist-specific delete and hide items, not the album ones.
        addRow(b.menu, R.string.menu_delete) { menu(BottomSheetMenuItem.DeleteArtist) }
        addRow(b.menu, R.string.menu_hide) { menu(BottomSheetMenuItem.HideArtist) }
        // Collected in the fragment's scope, so events are handled until the fragment is
        // destroyed.
        lifecycleScope.launch { vm.events.collect(FlowDispatcher(this@ArtistsMoreDialog, 20)) }
    }
}
