package com.pelnotra.music.app.ui.activity.main.folder

import app.collect.StateCollector
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.event.EventBus
import app.folder.FolderSortEvent
import app.folder.UpdateFolderData
import com.pelnotra.music.app.model.use_case.MusicUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** The folders page: the folders holding songs, in the stored sort. */
class FolderViewModel(private val folderUseCase: MusicUseCase) : ViewModel() {

    /** The last list is replayed to a page that starts collecting later. */
    val foldersState = MutableSharedFlow<UpdateFolderData>(replay = 1)
    val isLoading = MutableLiveData(true)

    init {
        updateView()
        viewModelScope.launch {
            // Any change to the library (songs removed, tags changed, songs back) reloads the page.
            EventBus.libraryChanges.collect(StateCollector(this@FolderViewModel, 7))
        }
    }

    /**
     * No count is kept here; isLoading is true from the start of a load until its list is out.
     */
    fun updateView() {
        viewModelScope.launch {
            isLoading.value = true
            foldersState.emit(UpdateFolderData(folderUseCase.getAllFolder()))
            isLoading.value = false
        }
    }

    fun onEvent(event: FolderSortEvent) {
        when (event) {
            // A sort change only reloads the list; this model writes no sort key.
            FolderSortEvent.SORT_CHANGED -> updateView()
        }
    }
}
