/*
 * Event carrying a context and the genre value to share.
 */
package app.action

import android.content.Context
import events.GenresMoreDialogEvent

data class ShareSongs(
    val context: Context,
    val genres: String
) : GenresMoreDialogEvent()
