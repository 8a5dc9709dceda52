package com.pelnotra.music.app.ui.dialog

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.action.HideMusic
import app.action.InitData
import app.action.OnClickFavorite
import app.action.RemoveFromQueue
import com.pelnotra.music.app.model.use_case.FavoriteUseCase
import com.pelnotra.music.app.model.use_case.MusicUseCase2
import com.pelnotra.music.app.service.music.MusicController
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import widget.MusicWidgetUpdater

/**
 * Backs the "more" menu of a song in the queue: favourite state and toggle, remove from the queue,
 * hide. The actions' bodies are the QueueSongMoreDialogViewModelOnEvent classes.
 */
class QueueSongMoreDialogViewModel(
    val musicController: MusicController,
    val favoriteUseCase: FavoriteUseCase,
    val hiddenSongUseCase: MusicUseCase2,
) : ViewModel() {
    /** Whether the song is a favourite; null until InitData has been handled. */
    val result = MutableLiveData<Boolean>()

    /**
     * A shared flow with no replay: a value emitted while nothing collects is dropped, and emit
     * waits until every current collector has taken it.
     */
    val events = MutableSharedFlow<Any>()

    fun onEvent(event: MusicWidgetUpdater) {
        // The HideMusic completion step runs however the hide ended, including failure or
        // cancellation.
        when (event) {
            is InitData -> viewModelScope.launch { QueueSongMoreDialogViewModelOnEvent1(this@QueueSongMoreDialogViewModel, event)() }
            is RemoveFromQueue -> viewModelScope.launch { QueueSongMoreDialogViewModelOnEvent2(this@QueueSongMoreDialogViewModel, event)() }
            is HideMusic -> viewModelScope.launch { QueueSongMoreDialogViewModelOnEvent3(this@QueueSongMoreDialogViewModel, event)() }
                .invokeOnCompletion { viewModelScope.launch { QueueSongMoreDialogViewModelOnEvent41(this@QueueSongMoreDialogViewModel)() } }
            is OnClickFavorite -> {
                // Null (InitData not handled yet) counts as not a favourite, so the first click
                // adds. The direction is read at the click, before the change runs.
                val add = result.value != true
                viewModelScope.launch {
                    QueueSongMoreDialogViewModelOnEvent5(add, this@QueueSongMoreDialogViewModel, event)()
                    // Set only after the change returns, so a failed change leaves the shown state
                    // as it was. viewModelScope runs on the main thread, so setting value directly
                    // is allowed.
                    result.value = add
                }
            }
        }
    }
}
