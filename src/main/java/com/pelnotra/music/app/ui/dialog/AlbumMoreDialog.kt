package com.pelnotra.music.app.ui.dialog

import app.player.ui.FlowDispatcher
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.action.AddAlbumToPlaylist
import app.action.AlbumAddToQueue
import app.action.AlbumDelete
import app.action.AlbumOther
import app.action.AlbumPlay
import app.action.AlbumPlayNext
import app.action.AlbumShare
import app.action.AlbumShuffle
import app.data.SongData
import com.pelnotra.music.R
import com.pelnotra.music.app.utils.ActivityNavigator
import databinding.MoreDialogBinding

/** An album's "more" menu: play, play next, shuffle, queue, add to playlist, share, delete, hide. */
class AlbumMoreDialog(
    val albumName: String,
    val songCount: Int,
    val firstSongPath: String,
    val coverSong: SongData?
) : MoreMenuSheet<MoreDialogBinding>() {

    val viewModel: AlbumMoreDialogViewModel by viewModels()

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        MoreDialogBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = sheetBinding ?: return
        b.title.text = albumName
        b.count.text = getString(if (songCount == 1) R.string.x_song else R.string.x_songs, songCount.toString())
        ActivityNavigator.loadImage(b.cover, coverSong ?: firstSongPath, R.drawable.ic_default_album)
        val ctx = requireContext().applicationContext
        addRow(b.menu, R.string.menu_play) { viewModel.onEvent(AlbumPlay(ctx, albumName)) }
        addRow(b.menu, R.string.menu_play_next) { viewModel.onEvent(AlbumPlayNext(ctx, albumName)) }
        addRow(b.menu, R.string.menu_shuffle) { viewModel.onEvent(AlbumShuffle(ctx, albumName)) }
        addRow(b.menu, R.string.menu_add_to_queue) { viewModel.onEvent(AlbumAddToQueue(ctx, albumName)) }
        addRow(b.menu, R.string.menu_add_to_playlist) { viewModel.onEvent(AddAlbumToPlaylist(ctx, albumName)) }
        addRow(b.menu, R.string.menu_share) { viewModel.onEvent(AlbumShare(ctx, albumName)) }
        addRow(b.menu, R.string.menu_delete) { viewModel.onEvent(AlbumDelete(ctx, albumName)) }
        addRow(b.menu, R.string.menu_hide) { viewModel.onEvent(AlbumOther(ctx, albumName)) }
        lifecycleScope.launch { viewModel.events.collect(FlowDispatcher(this@AlbumMoreDialog, 19)) }
    }
}
