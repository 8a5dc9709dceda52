/*
 * Immutable event holding the context and album name for adding an album to a playlist.
 */
package app.action

import android.content.Context

data class AddAlbumToPlaylist(val context: Context, val albumName: String) : com.facebook.appevents.e_2() {
    override fun toString(): String {
        return "AddToPlaylist(context=$context, albumName=$albumName)"
    }
}
