/*
 * Names a new playlist and creates it in a bottom sheet. The Save button hands the binding and
 * this dialog to EditDialogClickListener kind 3. The view model's events, including the
 * SongCreateAction that ResultCallback emits when a request completes, are collected into
 * FlowDispatcher kind 28.
 */
package com.pelnotra.music.app.ui.dialog

import app.player.ui.FlowDispatcher
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.action.SongCreateNewPlaylistDialogViewModel
import app.data.SongData
import databinding.NewPlaylistDialogBinding
import kotlinx.coroutines.launch

/** Names a new playlist and creates it holding [songs] (none from the playlists page). */
class SongCreateNewPlaylistDialog(val songs: List<SongData>) : DiBottomSheetDialog() {
    /**
     * The fragment manager uses this constructor when the screen is recreated, so the playlist is
     * created with no songs.
     */
    constructor() : this(emptyList())

    val viewModel: SongCreateNewPlaylistDialogViewModel by viewModels()
    var binding: NewPlaylistDialogBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        NewPlaylistDialogBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Inside run, this is the binding, so the listener gets both the views and the dialog.
        binding?.run { saveButton.setOnClickListener { EditDialogClickListener(3, this, this@SongCreateNewPlaylistDialog)(it) } }
        lifecycleScope.launch {
            viewModel.events.collect(FlowDispatcher(this@SongCreateNewPlaylistDialog, 28))
        }
    }

    companion object {
        /** The older pages' name for opening it. */
        fun create(songs: List<SongData>): SongCreateNewPlaylistDialog? = SongCreateNewPlaylistDialog(songs)
    }
}
