/*
 * For kind 0, shows the more-options sheet for one playlist, taking its cover from the page's
 * adapter items. Every other kind does nothing, and every call returns Unit.
 */
package playlist

import com.pelnotra.music.app.ui.activity.main.playlist.PagePlaylists
import com.pelnotra.music.app.ui.dialog.PlaylistMoreMenuSheet
import app.songs.PlaylistEntry

class PlaylistActionHandler(val target: Any, val kind: Int) : (Any?, Any?, Any?, Any?) -> Any {

    override fun invoke(first: Any?, second: Any?, third: Any?, fourth: Any?): Any {
        when (kind) {
            0 -> {
                val playlistId = first as String
                val playlistName = second as String
                val firstSongPath = third as String
                val songCount = fourth as Int
                val b = this

                // The first entry whose id matches supplies the cover, and it is null when none
                // match. The target must be a PagePlaylists, or the cast throws.
                val songData = ((b.target as PagePlaylists).adapter.items as List<PlaylistEntry>).firstOrNull { it.playlist.playlistId == playlistId }?.cover
                PlaylistMoreMenuSheet(playlistId, playlistName, songCount, firstSongPath, playlistId, songData)
                    .show(b.target.requireActivity().supportFragmentManager, "PlaylistMoreMenuSheet")
            }

        }
        return Unit
    }
}
