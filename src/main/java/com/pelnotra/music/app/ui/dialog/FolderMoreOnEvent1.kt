package com.pelnotra.music.app.ui.dialog

import action.AddFolderToPlaylist
import action.AddFolderToQueue
import app.action.DeleteFolder
import app.action.FolderDismissAction
import app.action.PlayFolder
import app.action.PlayNextFolder
import app.action.PlayShuffleFolder
import action.RequestDeleteFolder
import app.action.ShareFolderSongs
import app.action.ShowAddToPlaylist
import androidx.lifecycle.viewModelScope
import com.pelnotra.music.R
import com.pelnotra.music.app.utils.shareSongs
import com.pelnotra.music.app.utils.showMessage
import event.Analytics
import kotlinx.coroutines.launch

internal fun FolderMoreDialogViewModel.onEvent(event: Analytics) {
    // This is used as a statement, so Analytics events that match no branch are ignored silently.
    when (event) {
        is PlayFolder -> {
            viewModelScope.launch {
                val songs = folderUseCase.repository.getSongsInFolder(event.folderPath)
                if (songs.isNotEmpty()) {
                    musicController.playSongList(songs)
                } else {
                    // An empty folder only shows a message and starts no playback. The dialog is
                    // dismissed anyway.
                    event.context.showMessage(event.context.getString(R.string.no_audio_file_found))
                }
            }.invokeOnCompletion {
                // Close the dialog once the action has finished.
                viewModelScope.launch { events.emit(FolderDismissAction) }
            }
        }

        is PlayNextFolder -> {
            viewModelScope.launch {
                val songs = folderUseCase.repository.getSongsInFolder(event.folderPath)
                if (songs.isNotEmpty()) {
                    musicController.playNextSongList(songs)
                } else {
                    event.context.showMessage(event.context.getString(R.string.no_audio_file_found))
                }
            }.invokeOnCompletion {
                // The completion handler also runs when the job fails or is cancelled, so the
                // dialog closes whatever the outcome. The handler cannot suspend, which is why
                // emit is wrapped in a new launch. If viewModelScope is already cancelled, that
                // launch does not run and no dismiss is sent.
                viewModelScope.launch { events.emit(FolderDismissAction) }
            }
        }

        is AddFolderToQueue -> {
            viewModelScope.launch {
                val songs = folderUseCase.repository.getSongsInFolder(event.folderPath)
                if (songs.isNotEmpty()) {
                    musicController.addSongListToQueue(songs)
                } else {
                    event.context.showMessage(event.context.getString(R.string.no_audio_file_found))
                }
            }.invokeOnCompletion {
                viewModelScope.launch { events.emit(FolderDismissAction) }
            }
        }

        is ShareFolderSongs -> {
            viewModelScope.launch {
                val songs = folderUseCase.repository.getSongsInFolder(event.folderPath)
                if (songs.isNotEmpty()) {
                    event.context.shareSongs(songs)
                    // This dismiss comes before the completion handler's, so on success
                    // FolderDismissAction reaches collectors twice.
                    events.emit(FolderDismissAction)
                } else {
                    event.context.showMessage(event.context.getString(R.string.no_audio_file_found))
                }
            }.invokeOnCompletion {
                viewModelScope.launch { events.emit(FolderDismissAction) }
            }
        }

        is AddFolderToPlaylist -> {
            viewModelScope.launch {
                val songs = folderUseCase.repository.getSongsInFolder(event.folderPath)
                if (songs.isNotEmpty()) {
                    // The songs are handed on to the playlist picker rather than written here. The
                    // dialog is still dismissed by the completion handler afterwards.
                    events.emit(ShowAddToPlaylist(songs))
                } else {
                    event.context.showMessage(event.context.getString(R.string.no_audio_file_found))
                }
            }.invokeOnCompletion {
                viewModelScope.launch { events.emit(FolderDismissAction) }
            }
        }

        is RequestDeleteFolder -> {
            viewModelScope.launch {
                // Look up songs by path and emit DeleteFolder.
                val songs = folderUseCase.repository.getSongsInFolder(event.folderPath)
                // Unlike the other branches, DeleteFolder is emitted even when the folder has no
                // songs, so whoever handles it receives an empty list in that case.
                events.emit(DeleteFolder(songs))
            }.invokeOnCompletion {
                viewModelScope.launch { events.emit(FolderDismissAction) }
            }
        }

        is PlayShuffleFolder -> {
            viewModelScope.launch {
                val songs = folderUseCase.repository.getSongsInFolder(event.folderPath)
                if (songs.isNotEmpty()) {
                    // shuffled() returns a new list, so the order coming from the repository is
                    // left unchanged.
                    musicController.playSongList(songs.shuffled())
                } else {
                    event.context.showMessage(event.context.getString(R.string.no_audio_file_found))
                }
            }.invokeOnCompletion {
                viewModelScope.launch { events.emit(FolderDismissAction) }
            }
        }
    }
}
