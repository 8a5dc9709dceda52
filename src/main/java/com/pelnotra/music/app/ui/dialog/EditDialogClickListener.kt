/*
 * Handles the confirm clicks of the lyrics, rename and new-playlist dialogs. Kind picks the
 * dialog, and first and second carry its binding and fragment. Each branch reads the text field
 * and shows a toast when the input is empty; otherwise it builds a request and launches it on the
 * dialog's view model scope. The lyrics branch chains itself: after saving, it schedules a kind-1
 * instance that launches showLyricsError. Rename and create instead hand completion to
 * ResultCallback with indices 6 and 7.
 */
package com.pelnotra.music.app.ui.dialog

import androidx.lifecycle.viewModelScope
import app.action.CreatePlaylistRequest
import app.action.EditLyricsDialogViewModel
import app.action.EditLyricsRequest
import app.action.RenameDialogRequest
import app.action.RenameDialogViewModel
import app.action.SongCreateNewPlaylistDialogViewModel
import com.pelnotra.music.app.utils.ActivityNavigator
import databinding.LyricDialogBinding
import databinding.NewPlaylistDialogBinding
import databinding.PlaylistDialogBinding
import kotlinx.coroutines.launch

/**
 * first and second are cast per kind, so a caller must pass the matching binding and dialog (or
 * view model and request for kind 1), or the cast throws ClassCastException. Every kind above 2
 * takes the new-playlist branch.
 */
class EditDialogClickListener(private val kind: Int, private val first: Any, private val second: Any) : (Any?) -> Unit {
    override operator fun invoke(arg1: Any?) {
        when (kind) {
            0 -> {
                val binding = first as LyricDialogBinding
                val dialog = second as EditLyricSongDialog
                val text = binding.lyricsEdit.text.toString()
                // The text is not trimmed, so input of only spaces counts as lyrics and is saved.
                if (text.length > 0) {
                    val viewmodel = dialog.viewModel
                    val request = EditLyricsRequest(dialog.song, text)
                    viewmodel.viewModelScope.launch { saveLyricsRequest(viewmodel, request) }.invokeOnCompletion(EditDialogClickListener(1, viewmodel, request))
                } else ActivityNavigator.showToast(dialog.requireContext(), dialog.getString(2131952324))
            }
            1 -> {
                val viewModel = first as EditLyricsDialogViewModel
                val request = second as EditLyricsRequest
                viewModel.viewModelScope.launch { showLyricsError(viewModel, request) }
            }
            2 -> {
                val binding = first as PlaylistDialogBinding
                val dialog = second as RenamePlaylistDialog
                val playlistNameEdit = binding.playlistNameEdit
                val name = playlistNameEdit.text.toString().trim()
                if (name.length == 0) ActivityNavigator.showToast(dialog.requireContext(), dialog.getString(2131952323))
                else {
                    val viewModel: RenameDialogViewModel = dialog.viewModel
                    // The emptiness check uses the trimmed name, but the request takes the raw
                    // text, so "  Mix " passes and is sent as "  Mix ".
                    val request = RenameDialogRequest(dialog.playlist, playlistNameEdit.text.toString())
                    viewModel.viewModelScope.launch { renameRequest(viewModel, request) }
                        .invokeOnCompletion(ResultCallback(viewModel,6))
                }
            }
            else -> {
                val binding = first as NewPlaylistDialogBinding
                val dialog = second as SongCreateNewPlaylistDialog
                val songs = dialog.songs
                val playlistNameEdit = binding.playlistNameEdit
                val playlistName = playlistNameEdit.text.trim().toString()
                // Here the request uses the trimmed name while the toast shows the raw text. With
                // no songs the toast is skipped, but the playlist request is still launched.
                if (playlistName.length > 0) {
                    if (songs.isNotEmpty()) {
                        ActivityNavigator.showToast(dialog.requireContext(), dialog.getString(2131951666, playlistNameEdit.text.toString()))
                    }
                    val viewModel: SongCreateNewPlaylistDialogViewModel = dialog.viewModel
                    val create = CreatePlaylistRequest(playlistName, songs)
                    viewModel.viewModelScope.launch { createPlaylistRequest(viewModel, create)}
                        .invokeOnCompletion(ResultCallback(viewModel,7))
                }
                else ActivityNavigator.showToast(dialog.requireContext(), dialog.getString(2131952323))
            }
        }
    }
}
