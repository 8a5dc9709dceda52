/*
 * Runs each genre action from the more-options dialog as a coroutine on viewModelScope. It
 * attaches a GenresCompletion with an index to each Job, so follow-up work runs once the action
 * ends. Each private action forwards this view model and the event to a suspend function imported
 * from app.action. That function can then use genreUseCase, musicController and events through the
 * public properties.
 */
package com.pelnotra.music.app.ui.dialog

import analytics.Analytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.action.AddGenresToPlaylist
import app.action.AddToQueueGenres
import app.action.DeleteGenresWithContext
import app.action.PlayGenres
import app.action.PlayNextGenres
import app.action.PlayShuffleGenres
import app.action.ShareSongs
import app.action.addToPlaylistGenres
import app.action.addToQueueGenres
import app.action.deleteGenresWithContext
import app.action.playGenres
import app.action.playNextGenres
import app.action.playShuffleGenres
import app.action.shareSongsGenres
import com.pelnotra.music.app.model.use_case.MusicUseCase
import com.pelnotra.music.app.service.music.MusicController
import events.GenresMoreDialogEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Takes no hidden-song use case, unlike the album and artist view models.
 */
class GenresMoreDialogViewModel(
    val genreUseCase: MusicUseCase,
    val musicController: MusicController,
) : ViewModel() {
    /**
     * No replay and no buffer, so an emit suspends until current collectors take the value, and a
     * value sent while nobody collects is lost.
     */
    val events = MutableSharedFlow<Any>()

    /**
     * Each branch returns at once. The launched job is cancelled with the view model, and its
     * completion handler still runs then. An event matching no branch does nothing.
     */
    fun onEvent(event: GenresMoreDialogEvent) {
        when (event) {
            is ShareSongs -> viewModelScope.launch { shareGenresAction(event) }
                .invokeOnCompletion(GenresCompletion(this, 0))
            is PlayGenres -> viewModelScope.launch { playGenresAction(event) }
                .invokeOnCompletion(GenresCompletion(this, 0))
            is PlayShuffleGenres -> {
                // Logged synchronously at dispatch, before the shuffle coroutine starts, so it is
                // counted even if that coroutine fails.
                Analytics.logEvent("shuffle")
                viewModelScope.launch { playShuffleGenresAction(event) }
                    .invokeOnCompletion(GenresCompletion(this, 1))
            }
            is PlayNextGenres -> viewModelScope.launch { playNextGenresAction(event) }
                .invokeOnCompletion(GenresCompletion(this, 2))
            is AddToQueueGenres -> viewModelScope.launch { addToQueueGenresAction(event) }
                .invokeOnCompletion(GenresCompletion(this, 3))

            is AddGenresToPlaylist -> viewModelScope.launch { addGenresToPlaylistAction(event) }
                .invokeOnCompletion(GenresCompletion(this, 4))
            is DeleteGenresWithContext -> viewModelScope.launch { deleteGenresAction(event) }
                .invokeOnCompletion(GenresCompletion(this, 5))
        }
    }

    // The actions' bodies are the top-level functions of app/action/*Genres.kt.
    private suspend fun shareGenresAction(event: ShareSongs) = shareSongsGenres(this, event)
    private suspend fun playGenresAction(event: PlayGenres) = playGenres(this, event)
    private suspend fun playShuffleGenresAction(event: PlayShuffleGenres) = playShuffleGenres(this, event)
    private suspend fun playNextGenresAction(event: PlayNextGenres) = playNextGenres(this, event)
    private suspend fun addToQueueGenresAction(event: AddToQueueGenres) = addToQueueGenres(this, event)
    private suspend fun addGenresToPlaylistAction(event: AddGenresToPlaylist) = addToPlaylistGenres(this, event)
    private suspend fun deleteGenresAction(event: DeleteGenresWithContext) = deleteGenresWithContext(this, event)
}
