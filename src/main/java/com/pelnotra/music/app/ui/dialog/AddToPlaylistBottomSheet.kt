/*
 * Lists every playlist as a tappable row in a bottom sheet, and offers a button that passes songs
 * to SongCreateNewPlaylistDialog and closes this sheet. A tapped row sends OnClickToPlaylist to
 * the view model with the playlist's name and id. The view model's events are collected into
 * FlowDispatcher with this sheet.
 */
package com.pelnotra.music.app.ui.dialog

import app.player.ui.FlowDispatcher
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.action.OnClickToPlaylist
import app.data.SongData
import databinding.AddToPlaylistSheetBinding
import kotlinx.coroutines.launch

/**
 * Picks the playlist that [songs] go into, or opens the new-playlist dialog with them. The callers'
 * first, third and fourth arguments (`null`, 6, false) are kept as given.
 */
class AddToPlaylistBottomSheet(
    val playlist: Any? = null,
    val songs: List<SongData> = emptyList(),
    val mask: Int = 0,
    val flag: Boolean = false
) : DiBottomSheetDialog() {
    val viewModel: ChoosePlaylistDialogViewModel by viewModels()
    var binding: AddToPlaylistSheetBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        AddToPlaylistSheetBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is set in onCreateView; without it no listeners or rows are added.
        val binding = binding ?: return
        binding.newPlaylistButton.setOnClickListener {
            // Shown on the parent's manager, so the new dialog stays up after this sheet's dismiss
            // removes it.
            SongCreateNewPlaylistDialog(songs).show(parentFragmentManager, "SongCreateNewPlaylistDialog")
            dismiss()
        }
        // Rows are added in the order the use case returns them; this scope is cancelled when the
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.playlistUseCase.getAllPlaylistData().forEach { entry ->
                val data = entry.playlistData
                addRow(binding.playlistList, data.playlistName) {
                    // The context is taken at tap time, while the sheet is attached.
                    viewModel.onEvent(OnClickToPlaylist(requireContext(), data.playlistName, data.playlistId, songs))
                }
            }
        }
        // Collected in the fragment's scope, not the view's, so it runs until the fragment is
        // destroyed.
        lifecycleScope.launch {
            viewModel.events.collect(FlowDispatcher(this@AddToPlaylistBottomSheet, 18))
        }
    }
}
