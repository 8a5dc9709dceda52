package app.action

import android.content.Context
import events.GenresMoreDialogEvent

/**
 * toString prints "PlayNext", without the "Genres" suffix.
 */
data class PlayNextGenres(
    val context: Context,
    val genres: String
) : GenresMoreDialogEvent() {
    override fun toString(): String = "PlayNext(context=$context, genres=$genres)"
}
