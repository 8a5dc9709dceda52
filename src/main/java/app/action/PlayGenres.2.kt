package app.action

import android.content.Context
import events.GenresMoreDialogEvent

/**
 * toString prints "Play", without the "Genres" suffix.
 */
data class PlayGenres(
    val context: Context,
    val genres: String
) : GenresMoreDialogEvent() {
    override fun toString(): String = "Play(context=$context, genres=$genres)"
}
