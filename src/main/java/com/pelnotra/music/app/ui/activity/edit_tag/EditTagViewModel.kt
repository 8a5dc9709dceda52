package com.pelnotra.music.app.ui.activity.edit_tag

import android.media.MediaScannerConnection
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.SongData
import app.event.EventBus
import com.pelnotra.music.app.model.use_case.MusicUseCase
import edittag.EditTagEvent
import edittag.LoadSong
import edittag.OnPickNewImage
import edittag.TagUpdateFailed
import edittag.TagUpdated
import edittag.UpdateTag
import event.GenresMoreDialogEvent
import events.SongUpdated
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tageditor.TagEditorParams

/**
 * Backs the edit-tag screen: loads the song, keeps the picked cover, writes the edited tags into the
 * file and tells the library the song changed.
 */
class EditTagViewModel(
    private val musicUseCase: MusicUseCase,
    private val tagEditorParams: TagEditorParams
) : ViewModel() {
    /** The song being edited; the screen fills its fields from it. */
    val songData = MutableLiveData<SongData>()
    /**
     * A read-only view of songData for observers.
     */
    val uiState: LiveData<SongData> get() = songData

    /** The path of the newly picked cover, shown in place of the song's art. */
    val uiEffect = MutableLiveData<String>()

    /**
     * With the default replay of 0, an event emitted while no one collects is dropped.
     */
    val events = MutableSharedFlow<EditTagEvent>()

    /**
     * Events of other types match no branch and are ignored.
     */
    fun onEvent(event: GenresMoreDialogEvent) {
        when (event) {
            is LoadSong -> viewModelScope.launch {
                // An unknown id leaves the current song as it is.
                musicUseCase.source.getSongById(event.songId)?.let { songData.value = it }
            }
            is OnPickNewImage -> uiEffect.value = event.uri
            is UpdateTag -> {
                // With no song loaded, a save does nothing and emits no event, so the screen stays
                // open.
                val song = songData.value ?: return
                viewModelScope.launch {
                    val updated = try {
                        withContext(Dispatchers.IO) {
                            // Writing runs off the main thread. An empty cover path goes in when
                            // no new cover was picked.
                            tagEditorParams.writeTags(
                                song, event.newTitle, event.newAlbum, event.newArtist, event.newGenre,
                                uiEffect.value ?: ""
                            )
                        }
                    } catch (e: Exception) {
                        // Any exception while writing reaches the screen as TagUpdateFailed, and
                        // songData keeps the old tags.
                        events.emit(TagUpdateFailed)
                        return@launch
                    }
                    // The device's MediaStore reads the new tags from the file again.
                    MediaScannerConnection.scanFile(event.context, arrayOf(song.data), null, null)
                    // Back on viewModelScope's main thread, where LiveData.value must be set.
                    songData.value = updated
                    EventBus.post(SongUpdated(updated))
                    events.emit(TagUpdated(updated))
                }
            }
        }
    }

    /** The save button's name for [onEvent]. */
    fun dispatch(event: GenresMoreDialogEvent) = onEvent(event)
}
