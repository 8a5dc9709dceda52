package app.action

import android.content.Context
import events.GenresMoreDialogEvent

/**
 * toString prints "PlayShuffle", without the "Genres" suffix.
 */
data class PlayShuffleGenres(
    val context: Context,
    val genres: String
) : GenresMoreDialogEvent() {
    override fun toString(): String = "PlayShuffle(context=$context, genres=$genres)"
}
