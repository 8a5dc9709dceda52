package app.action

import android.content.Context
import events.GenresMoreDialogEvent

/** Genre event asking that the genre's songs be added to a playlist. */
data class AddGenresToPlaylist(val context: Context, val genres: String) : GenresMoreDialogEvent()
