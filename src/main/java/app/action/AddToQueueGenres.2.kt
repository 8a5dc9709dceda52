package app.action

import android.content.Context
import events.GenresMoreDialogEvent

/**
 * toString drops the "Genres" suffix and prints only "AddToQueue".
 */
data class AddToQueueGenres(
    val context: Context,
    val genres: String
) : GenresMoreDialogEvent() {
    override fun toString(): String = "AddToQueue(context=$context, genres=$genres)"
}
