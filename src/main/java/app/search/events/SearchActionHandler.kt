/*
 * Turns a numeric action type, fixed at construction, into one search-screen reaction each time
 * the handler is called with an untyped value. The type decides both what the value is cast to and
 * what happens: screens open, more-info dialogs show, views on the activity's binding toggle,
 * history changes or a web page opens. Every branch returns Unit. A value of the wrong type makes
 * the cast throw ClassCastException.
 */
package app.search.events

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import app.collect.DialogAction
import app.data.AlbumData
import app.data.ArtistData
import app.data.SongData
import navigation.ActivityLauncher
import app.prefs.AppPreferences
import com.pelnotra.music.app.R
import com.pelnotra.music.app.ui.activity.search.SearchActivity
import com.pelnotra.music.app.ui.activity.search.WebViewActivity
import com.pelnotra.music.app.ui.activity.search.compoents.SearchTab
import com.pelnotra.music.app.ui.activity.view_album.ViewAlbumActivity
import com.pelnotra.music.app.ui.activity.view_artist.ViewArtistActivity
import com.pelnotra.music.app.ui.dialog.AlbumMoreDialog
import com.pelnotra.music.app.ui.dialog.ArtistsMoreDialog
import com.pelnotra.music.app.ui.dialog.SongMoreDialog
import com.pelnotra.music.app.utils.ActivityNavigator
import com.pelnotra.music.app.utils.gone
import com.pelnotra.music.app.utils.visible
import kotlin.jvm.internal.Ref

class SearchActionHandler(
    private val activity: SearchActivity,
    private val type: Int
) : (Any?) -> Any? {
    /**
     * The branch is picked by type alone, and the value is read only after that branch casts it.
     */
    override fun invoke(value: Any?): Any? {
        return when (type) {
            0 -> { // OnBack
                activity.onBackPressed()
                Unit
            }

            1 -> { // OnSongMoreInfo
                val songData = value as SongData
                // the dialog action reaches the dialog through this shared reference
                val dialogRef = Ref.ObjectRef<DialogFragment>()
                val dialog: DialogFragment =
                    SongMoreDialog(songData, onSongDeleted = DialogAction(dialogRef, 11))
                // The Ref is filled only after the dialog exists, because the dialog cannot be
                // passed to its own constructor. Until this line the Ref holds null.
                dialogRef.element = dialog
                dialog.show(activity.supportFragmentManager, "SongMoreDialog")
                Unit
            }

            2 -> { // OnArtistOpen
                val artistData = value as ArtistData
                val artistName = artistData.artist
                // The preference only picks which helper starts the artist screen. Both helpers
                // get the same Bundle, with the artist name under "artistsKey".
                if (AppPreferences.isInterBreakAllowed) {
                    ActivityLauncher.launch(
                        activity,
                        ViewArtistActivity::class.java,
                        Bundle().apply { putString("artistsKey", artistName) })
                } else {
                    ActivityNavigator.navigate(activity,
                        ViewArtistActivity::class.java,
                        Bundle().apply { putString("artistsKey", artistName) })
                }
                // This runs after either branch, so search closes whichever helper started the
                // screen.
                activity.closeSearch()
                Unit
            }

            3 -> { // OnArtistMoreInfo
                val artistData = value as ArtistData
                // An artist with no song paths passes a count of 0 and an empty path instead of
                // throwing. The lambda argument does nothing.
                ArtistsMoreDialog(
                    artistData.artist,
                    artistData.songPathList.size,
                    artistData.songPathList.firstOrNull() ?: "",
                    { },
                    artistData.coverSong
                ).show(activity.supportFragmentManager, "ArtistsMoreDialog")
                Unit
            }

            4 -> { // OnAlbumOpen
                val albumData = value as AlbumData
                val albumsName = albumData.albumName
                // This is the same choice as for artists, with the album name under
                // "albumNameKey".
                if (AppPreferences.isInterBreakAllowed) {
                    ActivityLauncher.launch(activity,
                        ViewAlbumActivity::class.java,
                        Bundle().apply { putString("albumNameKey", albumsName) })
                } else {
                    ActivityNavigator.navigate(activity,
                        ViewAlbumActivity::class.java,
                        Bundle().apply { putString("albumNameKey", albumsName) })
                }
                activity.closeSearch()
                Unit
            }

            5 -> { // OnAlbumMoreInfo
                val albumData = value as AlbumData
                // As with the artist dialog, an empty song list gives a count of 0 and an empty
                // first path.
                AlbumMoreDialog(
                    albumData.albumName,
                    albumData.songPathList.size,
                    albumData.songPathList.firstOrNull() ?: "",
                    albumData.coverSong
                ).show(activity.supportFragmentManager, "AlbumMoreDialog")
                Unit
            }

            6 -> { // OnCloseChanged
                val visible = value as Boolean
                val b = activity.binding
                // With no binding nothing happens, so onSearchOpened is skipped too. It runs only
                // when the close button is shown.
                b?.let {
                    if (visible) {
                        it.btnClose.visible()
                        activity.onSearchOpened()
                    } else {
                        it.btnClose.gone()
                    }
                }
                Unit
            }

            7 -> { // OnCategoryChanged
                val tab = value as SearchTab
                // Tabs refresh only while the activity is at least RESUMED. In any earlier state
                // this event does nothing.
                if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    activity.refreshTabs()
                }
                Unit
            }

            8 -> { // OnHistoryDeleted
                val text = value as String
                activity.viewModel.dispatch(RemoveHistoryTextEvent(text))

                // The adapter is read right after dispatch, so the empty view reflects the items
                // it holds at this moment.
                val isEmpty = activity.searchAdapter.items.isEmpty()
                val b = activity.binding
                b?.let {
                    if (isEmpty) it.emptyView.visible() else it.emptyView.gone()
                }
                Unit
            }

            9 -> { // OnHistoryFill
                val text = value as String
                val b = activity.binding
                b?.let {
                    it.searchEditText.setText(text)
                    // This puts the cursor at the end of the filled text before the keyboard
                    // shows. For example, "rock" gives position 4.
                    it.searchEditText.setSelection(text.length)
                    ActivityNavigator.showKeyboard(it.searchEditText)
                }
                Unit
            }

            10 -> { // OnYoutubeSearch
                value as View
                activity.closeSearch()
                // The query is encoded for use as a URL parameter, so "a b" becomes "a%20b".
                val query = Uri.encode(activity.query)
                val url = "https://www.youtube.com/results?search_query=$query"
                val webName = activity.getString(R.string.image)
                // WebViewActivity receives the URL and a display name from string resources as the
                // extras "url" and "webName".
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("url", url)
                intent.putExtra("webName", webName)
                activity.startActivity(intent)
                Unit
            }

            else -> { // OnWebSearch
                // Any type outside 0 to 10 lands here and opens a Google search for the same
                // encoded query.
                value as View
                activity.closeSearch()
                val query = Uri.encode(activity.query)
                val url = "https://www.google.com/search?q=$query"
                val webName = activity.getString(R.string.web)
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("url", url)
                intent.putExtra("webName", webName)
                activity.startActivity(intent)
                Unit
            }
        }
    }
}
