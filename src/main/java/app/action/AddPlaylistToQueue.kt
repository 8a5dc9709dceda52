package app.action

import android.content.Context
import playlist.PlaylistAction

/** Playlist event asking that a playlist's songs be added to the end of the queue. */
data class AddPlaylistToQueue(val context: Context, val playlistId: String) : PlaylistAction()
