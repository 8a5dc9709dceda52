package com.pelnotra.music.app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.data.SongData
import com.pelnotra.music.R
import com.pelnotra.music.app.MediaPlayerApplication
import databinding.GroupSongsMoreBinding

/**
 * The "more" menu of a group of songs (favourites, most played, recent): its first row (icon, title)
 * is set by the caller's [onSetup], which then calls [setupMenu] for the rows every group shares.
 */
class GroupSongsMoreFragment(
    val songs: ArrayList<SongData> = ArrayList(),
    val onSetup: () -> Any? = {}
) : MoreMenuSheet<GroupSongsMoreBinding>() {

    val binding: GroupSongsMoreBinding get() = sheetBinding!!

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        GroupSongsMoreBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.count.text = getString(if (songs.size == 1) R.string.x_song else R.string.x_songs, songs.size.toString())
        onSetup()
    }

    /** The shared rows: play, play next and shuffle the group. */
    fun setupMenu() {
        val controller = (requireActivity().application as MediaPlayerApplication).component.musicController.get()
        addRow(binding.menu, R.string.menu_play) { controller.playSongList(songs); dismiss() }
        addRow(binding.menu, R.string.menu_play_next) { controller.playNextSongList(songs); dismiss() }
        addRow(binding.menu, R.string.menu_shuffle) { controller.playSongList(songs.shuffled()); dismiss() }
    }
}
