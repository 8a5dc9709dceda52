package edittag

import event.GenresMoreDialogEvent

/** Asks the edit-tag view model to load the song with this id (-1 when the screen got none). */
data class LoadSong(val songId: Long) : GenresMoreDialogEvent()
