package app.action

import androidx.lifecycle.ViewModel
import app.data.SongData
import com.pelnotra.music.app.model.use_case.MusicUseCase2
import kotlinx.coroutines.flow.MutableSharedFlow

/** FactoryProvider's name for the edit-lyrics dialog's ViewModel. */
typealias HomeViewModelFactory = EditLyricsDialogViewModel

/**
 * The edit-lyrics dialog: saveLyricsRequest stores the text as the song's lyric, then
 * showLyricsError sends the dialog an EditLyricAction that closes it.
 */
class EditLyricsDialogViewModel(
    val musicUseCase: MusicUseCase2
) : ViewModel() {
    /**
     * There is no replay and no buffer. With no collector an action is dropped, and with one, emit
     * waits until it is received.
     */
    val events = MutableSharedFlow<EditLyricAction>()
}

/** Asks EditLyricsDialogViewModel to save text as the lyric of song. */
data class EditLyricsRequest(val song: SongData, val text: String)

/** Tells the edit-lyrics dialog that the lyric of song is saved. */
data class EditLyricAction(val song: SongData)
