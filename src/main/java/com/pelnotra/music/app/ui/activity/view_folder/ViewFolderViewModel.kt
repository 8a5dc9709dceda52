/*
 * Keeps the state of the folder screen and turns UI events into work. FolderPathEvent and
 * RefreshEvent load a folder's songs and emit them as FolderSongsLoaded on itemsFlow.
 * ViewEventPlay starts playback through MusicController. The app-wide EventBus is collected for as
 * long as the view model lives.
 */
package com.pelnotra.music.app.ui.activity.view_folder

import app.player.ui.FlowDispatcher
import ca.FolderEvent
import ca.FolderPathEvent
import ca.FolderSongsLoaded
import ca.RefreshEvent
import ca.ViewEventPlay
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnotra.music.app.model.PlaybackTriggerSource
import com.pelnotra.music.app.model.use_case.MusicUseCase
import com.pelnotra.music.app.service.music.MusicController
import com.pelnotra.music.app.utils.ActivityNavigator
import dagger.hilt.android.lifecycle.HiltViewModel
import app.event.EventBus
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import w4.UiEvent

@HiltViewModel
class ViewFolderViewModel @Inject constructor(
    private val folderUseCase: MusicUseCase,
    private val musicController: MusicController
) : ViewModel() {

    /**
     * Created with no replay or buffer, so emit suspends until collectors take the value and a
     * value emitted with no collector is dropped.
     */
    val itemsFlow = MutableSharedFlow<FolderEvent>()
    val folderName = MutableLiveData("")
    /**
     * Holds the last loaded path so RefreshEvent can reload the same folder; before the first load
     * it is an empty string.
     */
    val folderPath = MutableLiveData("")

    init {
        viewModelScope.launch {
            EventBus.events.collect(FlowDispatcher(this@ViewFolderViewModel, 13))
        }
    }

    /**
     * The path and name are set before the songs are fetched, so the title can update while the
     * songs are still loading.
     */
    fun initData(folderPath: String) {
        viewModelScope.launch {
            this@ViewFolderViewModel.folderPath.value = folderPath
            folderName.value = ActivityNavigator.getFolderName(folderPath)
            val songs = folderUseCase.source.getSongsInFolder(folderPath)
            itemsFlow.emit(FolderSongsLoaded(songs))
        }
    }

    fun handleUiEvent(event: UiEvent) {
        when (event) {
            is FolderPathEvent -> initData(event.folderPath)
            is RefreshEvent -> initData(folderPath.value ?: "")
            is ViewEventPlay -> {
                // The source is tagged FOLDER so the controller can tell where this playback was
                // started.
                musicController.playSongListFrom(
                    event.song, event.songs, PlaybackTriggerSource.FOLDER
                )
            }
        }
    }
}
