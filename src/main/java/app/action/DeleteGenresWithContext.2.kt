package app.action

import android.content.Context
import events.GenresMoreDialogEvent

/**
 * toString prints "DeleteGenres", matching the plain class name.
 */
data class DeleteGenresWithContext(
    val context: Context,
    val genres: String
) : GenresMoreDialogEvent() {
    override fun toString(): String = "DeleteGenres(context=$context, genres=$genres)"
}
