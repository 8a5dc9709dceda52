package com.pelnotra.music.app.ui.dialog

import app.player.ui.FlowDispatcher
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.action.CreatePlaylistRequest
import app.action.SongCreateNewPlaylistDialogViewModel
import app.data.SongData
import com.pelnotra.music.app.utils.ActivityNavigator
import databinding.NewPlaylistDialogBinding
import kotlinx.coroutines.launch

/** Names a new playlist and creates it holding [songs] (none from the playlists page). */
class SongCreateNewPlaylistDialog(val songs: List<SongData>) : DiBottomSheetDialog() {
    val viewModel: SongCreateNewPlaylistDialogViewModel by viewModels()
    var binding: NewPlaylistDialogBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        NewPlaylistDialogBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            // As EditDialogClickListener's new-playlist kind: a trimmed, non-empty name.
            saveButton.setOnClickListener {
                val name = playlistNameEdit.text.trim().toString()
                if (name.isEmpty()) ActivityNavigator.showToast(requireContext(), getString(2131952323))
                else viewModel.viewModelScope.launch { createPlaylistRequest(viewModel, CreatePlaylistRequest(name, songs)) }
                    .invokeOnCompletion(ResultCallback(viewModel, 7))
            }
        }
        lifecycleScope.launch {
            viewModel.events.collect(FlowDispatcher(this@SongCreateNewPlaylistDialog, 28))
        }
    }
}
