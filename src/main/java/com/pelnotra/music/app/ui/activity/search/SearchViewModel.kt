package com.pelnotra.music.app.ui.activity.search

import app.player.ui.FlowDispatcher
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.HistoryTextData
import app.functions.IndexedLambda
import app.event.EventBus
import app.search.events.PlaySongEvent
import app.search.events.RemoveHistoryTextEvent
import app.search.events.SaveQueryToHistoryEvent
import app.search.events.SearchCleared
import app.search.events.SearchCompleteEvent
import app.search.events.SearchEvent
import app.search.events.UserTypedEvent
import app.sort.SortComparator
import com.bumptech.glide.c_2
import com.pelnotra.music.app.model.PlaybackTriggerSource
import com.pelnotra.music.app.model.use_case.MusicUseCase2
import com.pelnotra.music.app.service.music.MusicController
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@HiltViewModel
class SearchViewModel @Inject constructor(
    private val musicUseCase: MusicUseCase2,
    private val musicController: MusicController
) : ViewModel() {

    /** The text last typed; a library change searches it again. */
    var query = ""

    /** Past queries, newest first. */
    val historyState = MutableLiveData<List<HistoryTextData>>(emptyList())

    /**
     * No replay: a result emitted while the screen is not collecting is lost, and the next keystroke
     * searches again.
     */
    val searchEvents = MutableSharedFlow<SearchEvent>()

    /** History writes reach the database in the order they were asked for. */
    private val historyWrites = Mutex()

    init {
        viewModelScope.launch {
            // The history is read once, when the view model is created.
            historyState.value = musicUseCase.getHistoryText().sortedWith(SortComparator(3))
        }
        viewModelScope.launch {
            // Removed songs and changed tags change the results of the same query.
            EventBus.events.collect(FlowDispatcher(this@SearchViewModel, 7))
        }
    }

    /**
     * Any other c_2 event type is ignored.
     */
    fun dispatch(event: c_2) {
        when (event) {
            is UserTypedEvent -> {
                query = event.text
                loadSearchResults(event.text)
            }

            is PlaySongEvent -> musicController.playSong(event.songData, PlaybackTriggerSource.SONGS_LIST)

            is SaveQueryToHistoryEvent -> {
                // A repeated query moves to the top instead of being listed twice.
                val history = HistoryTextData(event.query, System.currentTimeMillis())
                // A null list counts as empty. The new entry always comes first.
                historyState.value = listOf(history) + historyState.value.orEmpty().filterNot { IndexedLambda(event, 15).invoke(it) as Boolean }
                // The list on screen changes at once; the database write follows in the
                // background.
                viewModelScope.launch { historyWrites.withLock { musicUseCase.saveHistoryText(history) } }
            }

            is RemoveHistoryTextEvent -> {
                // Removes every entry whose text matches exactly, case included.
                historyState.value = historyState.value.orEmpty().filter { it.text != event.text }
                viewModelScope.launch { historyWrites.withLock { musicUseCase.removeHistoryText(event.text) } }
            }
        }
    }

    /**
     * Each call launches its own search; when calls overlap, the screen shows the one that finishes
     * last.
     */
    fun loadSearchResults(text: String) {
        viewModelScope.launch {
            // Text that is empty or only whitespace clears the results instead of searching. With
            // no collector, emit returns and the event is dropped.
            if (text.isBlank()) {
                searchEvents.emit(SearchCleared)
            } else {
                searchEvents.emit(SearchCompleteEvent(musicUseCase.searchAll(text)))
            }
        }
    }
}
