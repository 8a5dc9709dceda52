/*
 * Event holding a context and artist name, sent when the artists menu picks add to playlist.
 */
package app.action

import android.content.Context
import common.DaggerHelper

data class AddToPlaylistArtists(
    val context: Context,
    val artistsName: String
) : DaggerHelper() {
    /**
     * Logs show the label AddToPlaylist instead of the class name.
     */
    override fun toString(): String = "AddToPlaylist(context=$context, artistsName=$artistsName)"
}
