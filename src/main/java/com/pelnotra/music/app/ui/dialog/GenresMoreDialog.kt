/*
 * Fills the shared more-menu layout with a genre's name and song count, then adds seven rows. Each
 * row sends its own event to the view model with the application context and the genre name, so
 * the view model does the work from the name alone. The view model's events are collected into
 * FlowDispatcher with this sheet. There is no cover and no hide row.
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
import app.action.AddGenresToPlaylist
import app.action.AddToQueueGenres
import app.action.DeleteGenresWithContext
import app.action.PlayGenres
import app.action.PlayNextGenres
import app.action.PlayShuffleGenres
import app.action.ShareSongs
import com.pelnotra.music.R
import databinding.MoreDialogBinding

/** A genre's "more" menu: play, play next, shuffle, queue, add to playlist, share, delete. */
class GenresMoreDialog(
    val genreName: String = "",
    val songCount: Int = 0
) : MoreMenuSheet<MoreDialogBinding>() {

    val viewModel: GenresMoreDialogViewModel by viewModels()

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        MoreDialogBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = sheetBinding ?: return
        b.title.text = genreName
        // Exactly 1 takes the singular string; every other count takes the plural.
        b.count.text = getString(if (songCount == 1) R.string.x_song else R.string.x_songs, songCount.toString())
        // The application context keeps the sent events free of any reference to the sheet's
        // activity.
        val ctx = requireContext().applicationContext
        addRow(b.menu, R.string.menu_play) { viewModel.onEvent(PlayGenres(ctx, genreName)) }
        addRow(b.menu, R.string.menu_play_next) { viewModel.onEvent(PlayNextGenres(ctx, genreName)) }
        addRow(b.menu, R.string.menu_shuffle) { viewModel.onEvent(PlayShuffleGenres(ctx, genreName)) }
        addRow(b.menu, R.string.menu_add_to_queue) { viewModel.onEvent(AddToQueueGenres(ctx, genreName)) }
        addRow(b.menu, R.string.menu_add_to_playlist) { viewModel.onEvent(AddGenresToPlaylist(ctx, genreName)) }
        // Share sends the generic ShareSongs event with the genre name.
        addRow(b.menu, R.string.menu_share) { viewModel.onEvent(ShareSongs(ctx, genreName)) }
        // Delete sends the event with the context and name; no confirmation happens in this sheet.
        addRow(b.menu, R.string.menu_delete) { viewModel.onEvent(DeleteGenresWithContext(ctx, genreName)) }
        // Collected in the fragment's scope until it is destroyed.
        lifecycleScope.launch { viewModel.events.collect(FlowDispatcher(this@GenresMoreDialog, 23)) }
    }
}
