package com.pelnotra.music.app.ui.dialog

import app.player.ui.FlowDispatcher
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.action.AddToPlaylistArtists
import app.action.AddToQueueArtists
import app.action.ArtistDelete
import app.action.ArtistOther
import app.action.ArtistPlay
import app.action.ArtistPlayNext
import app.action.ArtistShare
import app.action.ArtistShuffle
import app.data.SongData
import com.pelnotra.music.R
import com.pelnotra.music.app.utils.ActivityNavigator
import databinding.MoreDialogBinding

/** An artist's "more" menu; [genres] holds the artist's name (the name its callers read). */
class ArtistsMoreDialog(
    val genres: String,
    val songCount: Int,
    val firstSongPath: String,
    val onDismissCallback: () -> Any?,
    val coverSong: SongData?
) : MoreMenuSheet<MoreDialogBinding>() {

    val artistsMoreFragmentScreenViewModel: ArtistsMoreDialogViewModel by viewModels()

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        MoreDialogBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = sheetBinding ?: return
        val vm = artistsMoreFragmentScreenViewModel
        b.title.text = genres
        b.count.text = getString(if (songCount == 1) R.string.x_song else R.string.x_songs, songCount.toString())
        ActivityNavigator.loadImage(b.cover, coverSong ?: firstSongPath, R.drawable.ic_default_artist)
        val ctx = requireContext().applicationContext
        addRow(b.menu, R.string.menu_play) { vm.onEvent(ArtistPlay(ctx, genres)) }
        addRow(b.menu, R.string.menu_play_next) { vm.onEvent(ArtistPlayNext(ctx, genres)) }
        addRow(b.menu, R.string.menu_shuffle) { vm.onEvent(ArtistShuffle(ctx, genres)) }
        addRow(b.menu, R.string.menu_add_to_queue) { vm.onEvent(AddToQueueArtists(ctx, genres)) }
        addRow(b.menu, R.string.menu_add_to_playlist) { vm.onEvent(AddToPlaylistArtists(ctx, genres)) }
        addRow(b.menu, R.string.menu_share) { vm.onEvent(ArtistShare(ctx, genres)) }
        addRow(b.menu, R.string.menu_delete) { vm.onEvent(ArtistDelete(ctx, genres)) }
        addRow(b.menu, R.string.menu_hide) { vm.onEvent(ArtistOther(ctx, genres)) }
        lifecycleScope.launch { vm.events.collect(FlowDispatcher(this@ArtistsMoreDialog, 20)) }
    }
}
