package app.action

import android.content.Context
import playlist.PlaylistAction

/** Playlist event asking that a playlist's songs be added to another playlist. */
data class PlaylistAddSongsAction(val context: Context, val playlistId: String) : PlaylistAction()
