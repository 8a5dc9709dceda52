package edittag

import app.data.SongData

/** What the edit-tag view model tells its screen (EditTagViewModel.events). */
sealed class EditTagEvent

/** The tags were written; [song] carries the new values. */
data class TagUpdated(val song: SongData) : EditTagEvent()

/** The file could not be written. */
data object TagUpdateFailed : EditTagEvent()
