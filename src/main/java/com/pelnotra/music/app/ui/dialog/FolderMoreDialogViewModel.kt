/*
 * Runs each folder action from the more-options dialog as a coroutine on viewModelScope. It
 * attaches a FolderCompletion with a fixed index to each Job, so follow-up work runs when the
 * action ends. Unlike the album and artist view models, it holds only one use case and the music
 * controller.
 */
package com.pelnotra.music.app.ui.dialog

import analytics.Analytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.action.AddFolderToPlaylist
import app.action.AddFolderToQueue
import app.action.PlayFolder
import app.action.PlayNextFolder
import app.action.PlayShuffleFolder
import app.action.RequestDeleteFolder
import app.action.ShareFolderSongs
import com.pelnotra.music.app.model.use_case.MusicUseCase
import com.pelnotra.music.app.service.music.MusicController
import folder.FolderEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class FolderMoreDialogViewModel(
    val folderUseCase: MusicUseCase,
    val musicController: MusicController
) : ViewModel() {
    /**
     * No replay and no buffer: emit waits for current collectors, and values emitted while none
     * are collecting are dropped.
     */
    val events = MutableSharedFlow<Any>()

    /**
     * The actions' bodies are in FolderMoreOnEvent1.kt.
     */
    fun onEvent(event: FolderEvent) {
        // Indices run from 0 to 6 in branch order. The handler fires on success, failure or
        // cancellation, and an event matching no branch does nothing.
        when (event) {
            is ShareFolderSongs -> viewModelScope.launch { shareFolderAction(event) }
                .invokeOnCompletion(FolderCompletion(this, 0))
            is PlayFolder -> viewModelScope.launch { playFolderAction(event) }
                .invokeOnCompletion(FolderCompletion(this, 1))
            is PlayShuffleFolder -> {
                // Logged before the action starts, regardless of its outcome.
                Analytics.logEvent("shuffle")
                viewModelScope.launch { playShuffleFolderAction(event) }
                    .invokeOnCompletion(FolderCompletion(this, 2))
            }

            is PlayNextFolder -> viewModelScope.launch { playNextFolderAction(event) }
                .invokeOnCompletion(FolderCompletion(this, 3))

            is RequestDeleteFolder -> viewModelScope.launch { deleteFolderAction(event) }
                .invokeOnCompletion(FolderCompletion(this, 4))

            is AddFolderToPlaylist -> viewModelScope.launch { addFolderToPlaylistAction(event) }
                .invokeOnCompletion(FolderCompletion(this, 5))

            is AddFolderToQueue ->  viewModelScope.launch { addFolderToQueueAction(event) }
                .invokeOnCompletion(FolderCompletion(this, 6))

        }
    }

}
