/*
 * Turns the playing song into a lyrics search URL and, once lyrics arrive, saves them and closes
 * the search. ExitAdAction reads the controller's current song, remembers it, publishes its title
 * and emits LoadUrl. SaveLyricEvent depends on that remembered song, so it does nothing until
 * ExitAdAction has found one.
 */
package com.pelnotra.music.app.ui.activity.playmusic.search_lyric

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnotra.music.app.model.use_case.MusicUseCase2
import com.pelnotra.music.app.service.music.MusicController
import dagger.hilt.android.lifecycle.HiltViewModel
import app.data.SongData
import events.PlayEvent
import app.event.EventBus
import lyric.LyricLoaded
import java.net.URLEncoder
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import searchlyric.CloseSearch
import searchlyric.ExitAdAction
import searchlyric.LoadUrl
import searchlyric.SaveLyricEvent

@HiltViewModel
class SearchLyricViewModel @Inject constructor(
    private val musicUseCase: MusicUseCase2,
    private val musicController: MusicController
) : ViewModel() {

    /**
     * Carries LoadUrl and CloseSearch; with no replay, only collectors already subscribed receive
     * them.
     */
    val events = MutableSharedFlow<Any>()
    val lyricTitle = MutableLiveData<CharSequence>("")
    private var currentSong: SongData? = null

    fun onEvent(event: PlayEvent) {
        when (event) {
            is ExitAdAction -> viewModelScope.launch {
                val playingItem = musicController.getCurrentSong() ?: return@launch
                val artist = playingItem.artist
                // For title Hello and artist Adele the query is "Hello Adele lyrics", which is
                // encoded as Hello+Adele+lyrics.
                val title = playingItem.title + if (artist.isNotEmpty()) {
                    " $artist lyrics"
                } else {
                    " lyrics"
                }
                currentSong = playingItem
                lyricTitle.value = playingItem.title
                val url =
                    "https://www.google.com/search?q=".plus(URLEncoder.encode(title, "UTF-8"))
                events.emit(LoadUrl(url))
            }

            is SaveLyricEvent -> {
                val song = currentSong ?: return
                viewModelScope.launch {
                    musicUseCase.saveLyric(song, event.lyric)
                    EventBus.post(LyricLoaded(song))
                }.invokeOnCompletion {
                    viewModelScope.launch {
                        events.emit(CloseSearch)
                    }
                }
            }
        }
    }
}
