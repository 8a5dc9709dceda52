package com.pelnotra.music.app.ui.activity.main.for_you

import com.pelnotra.music.app.model.PlaybackTriggerSource
import app.data.SongData
import app.collect.StateCollector
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.event.EventBus
import com.pelnotra.music.app.model.use_case.MusicUseCase
import com.pelnotra.music.app.model.use_case.MusicUseCase2
import com.pelnotra.music.app.service.music.MusicController
import foryou.ForYouPlaylistsState
import foryou.ForYouRecentState
import foryou.ForYouSongsState
import foryou.ForYouState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The For-You page: recently played, then most played, then recommended songs, each its own
 * section.
 */
class ForYouViewModel(
    private val musicUseCase: MusicUseCase,
    private val musicController: MusicController,
    private val myVideoUseCase: MusicUseCase2,
    private val historyUseCase: MusicUseCase2
) : ViewModel() {

    /** One event per section; the last of each is replayed to a page that collects later. */
    val forYouState = MutableSharedFlow<ForYouState>(replay = 3)

    /**
     * Holds the latest state for each section class, in the order the sections first appeared.
     */
    private val latestSections = LinkedHashMap<Class<*>, ForYouState>()
    /**
     * Makes the replay check and its emits one step, so two sections loading at once cannot
     * interleave.
     */
    private val sectionLock = Mutex()

    /** Emits [state], sending the other sections' latest first when the replay would drop them. */
    private suspend fun emitSection(state: ForYouState) = sectionLock.withLock {
        latestSections[state.javaClass] = state
        val others = latestSections.values.filter { it !== state }
        // Example: the replay holds [Songs, Recent, Playlists] and a new Recent arrives. The kept
        // list is [Recent, Playlists, newRecent], which drops Songs.
        val kept = (forYouState.replayCache + state).takeLast(3)
        // In that case Songs and Playlists are emitted again before the new Recent, so the replay
        // becomes [Songs, Playlists, newRecent].
        if (others.any { o -> kept.none { it === o } }) others.forEach { forYouState.emit(it) }
        forYouState.emit(state)
    }

    init {
        // The first load starts before the collectors, so it does not wait for an event.
        updateView()
        viewModelScope.launch {
            // Plays change the history: the recent, then the most played section load again.
            EventBus.events.collect(RecentlySongsCollector(this@ForYouViewModel))
        }
        viewModelScope.launch {
            EventBus.libraryChanges.collect(StateCollector(this@ForYouViewModel, 9))
        }
    }

    /** Plays [songs] from [song] (a For-You section's tap). */
    fun playSongs(song: SongData, songs: List<SongData>) =
        musicController.playSongListFrom(song, songs, PlaybackTriggerSource.SONGS_LIST)

    fun initRecentlySongs() = viewModelScope.launch { emitSection(ForYouRecentState(historyUseCase.getRecentlySongs())) }

    fun initMostPlayedSong() = viewModelScope.launch { emitSection(ForYouPlaylistsState(historyUseCase.getMostPlayedSong())) }

    /** Every section: recent, then most played (PageForYouCallback), and the recommended songs. */
    fun updateView() {
        PageForYouCallback(this, 1).invoke(null)
        viewModelScope.launch { emitSection(ForYouSongsState(myVideoUseCase.getRecommendSongs())) }
    }
}
