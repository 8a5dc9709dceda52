/*
 * Runs one action, fixed at construction by kind, on a PagePlaylists page, and always returns
 * Unit. Kinds 4, 5 and 6 start the last-added, most-played and favorite screens. Kind 0 opens a
 * playlist by id, kinds 1 and 2 show the new-playlist dialog, and kind 3 shows the sort sheet.
 * Every other kind opens recently played. The page must be attached, since requireContext and
 * requireActivity throw otherwise.
 */
package playlist

import app.collect.ActivityCallback
import app.prefs.AppPreferences
import android.content.Intent
import android.os.Bundle
import com.pelnotra.music.app.ui.activity.last_added.LastAddedActivity
import com.pelnotra.music.app.ui.activity.main.playlist.PagePlaylists
import com.pelnotra.music.app.ui.activity.most_player.MostPlayerActivity
import com.pelnotra.music.app.ui.activity.my_favorite.MyFavoriteActivity
import com.pelnotra.music.app.ui.activity.recent.RecentPlayedActivity
import com.pelnotra.music.app.ui.activity.view_playlist.ViewPlaylistActivity
import com.pelnotra.music.app.ui.dialog.DialogSortPlaylistSheet
import com.pelnotra.music.app.ui.dialog.SongCreateNewPlaylistDialog
import com.pelnotra.music.app.utils.ActivityNavigator
import navigation.ActivityLauncher

class PagePlaylistsClickHandler(val playlists: PagePlaylists, val kind: Int) : (Any?) -> Any {

    override fun invoke(defaultValue: Any?): Any {
        when (kind) {
            6 -> {
                this.playlists.startActivity(
                    Intent(
                        this.playlists.requireContext(),
                        MyFavoriteActivity::class.java
                    )
                )
            }
            5 -> {
                this.playlists.startActivity(
                    Intent(
                        this.playlists.requireContext(),
                        MostPlayerActivity::class.java
                    )
                )
            }
            4 -> {
                this.playlists.startActivity(
                    Intent(
                        this.playlists.requireContext(),
                        LastAddedActivity::class.java
                    )
                )
            }
            0 -> {
                // Only kind 0 reads the argument, and it must be a String playlist id or the cast
                // throws.
                val playlistId = defaultValue as String
                val viewPlaylistActivity = ViewPlaylistActivity.DEFAULT_VALUE
                val requireActivity = this.playlists.requireActivity()
                // The flag only picks the launcher. Both paths put the id under the same
                // "playlistIdKey" key, so the opened screen reads it the same way.
                if (AppPreferences.isInterBreakAllowed) {
                    val bundle = Bundle()
                    bundle.putString("playlistIdKey", playlistId)
                    ActivityLauncher.launch(
                        requireActivity,
                        ViewPlaylistActivity::class.java,
                        bundle
                    )
                } else {
                    val bundle = Bundle()
                    bundle.putString("playlistIdKey", playlistId)
                    ActivityNavigator.navigate(
                        requireActivity,
                        ViewPlaylistActivity::class.java,
                        bundle
                    )
                }
            }
            2, 1 -> {
                SongCreateNewPlaylistDialog(emptyList()).show(
                    this.playlists.requireActivity().supportFragmentManager,
                    "SongCreateNewPlaylistDialog"
                )
            }
            3 -> {
                // The sheet gets an ActivityCallback bound to this page with kind 7, which is how
                // its choice reaches the page.
                DialogSortPlaylistSheet(ActivityCallback(this.playlists, 7)).show(
                    this.playlists.requireActivity().supportFragmentManager,
                    "DialogSortPlaylistSheet"
                )
            }
            else -> {
                // Catches every kind not listed above, including negative values.
                this.playlists.startActivity(Intent(this.playlists.requireContext(), RecentPlayedActivity::class.java))
            }
        }
        return Unit
    }
}
