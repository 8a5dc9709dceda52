package com.pelnotra.music.app.ui.activity.main.genres

import app.collect.StateCollector
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.event.EventBus
import com.pelnotra.music.app.model.use_case.MusicUseCase
import genres.GenreSortEvent
import genres.GenresState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** The genres page: the genres of the songs, in the stored sort. */
class GenresViewModel(private val genreUseCase: MusicUseCase) : ViewModel() {

    /** The last list is replayed to a page that starts collecting later. */
    val genresState = MutableSharedFlow<GenresState>(replay = 1)
    val isLoading = MutableLiveData(true)

    init {
        updateView()
        viewModelScope.launch {
            // Any change to the library (songs removed, tags changed, songs back) reloads the page.
            EventBus.libraryChanges.collect(StateCollector(this@GenresViewModel, 11))
        }
    }

    fun updateView() {
        viewModelScope.launch {
            isLoading.value = true
            genresState.emit(GenresState(genreUseCase.getAllGenres()))
            isLoading.value = false
        }
    }

    fun onEvent(event: GenreSortEvent) {
        when (event) {
            // A sort change only reloads the list; this model writes no sort key.
            GenreSortEvent.SORT_CHANGED -> updateView()
        }
    }
}
