/*
 * Event holding a context and artist name, sent when the artists menu picks add to queue.
 */
package app.action

import android.content.Context
import common.DaggerHelper

data class AddToQueueArtists(
    val context: Context,
    val artistsName: String
) : DaggerHelper() {
    /**
     * Logs show the label AddToQueue instead of the class name.
     */
    override fun toString(): String = "AddToQueue(context=$context, artistsName=$artistsName)"
}
