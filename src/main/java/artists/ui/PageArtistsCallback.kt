/*
 * Handles UI events for a PageArtists page through one function object whose integer action code
 * picks the work: toggling the layout, opening the sort sheet, updating the artist count,
 * switching between grid and list, swapping the progress bar and the main content, opening an
 * artist, or showing the more-options dialog. The untyped argument is cast to the type each action
 * expects, so a caller passing the wrong type gets a ClassCastException. Actions that touch
 * page.binding do nothing while it is null.
 */
package artists.ui

import app.collect.ActivityCallback
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.albums.events.AlbumLayoutOption
import app.data.ArtistData
import com.pelnotra.music.R
import com.pelnotra.music.app.model.AlbumLayoutType
import com.pelnotra.music.app.ui.activity.main.artist.PageArtists
import com.pelnotra.music.app.ui.activity.view_artist.ViewArtistActivity
import com.pelnotra.music.app.ui.dialog.ArtistsMoreDialog
import com.pelnotra.music.app.ui.dialog.DialogSortArtistsSheet
import com.pelnotra.music.app.utils.gone
import com.pelnotra.music.app.utils.visible
import android.view.View
import android.view.ViewGroup

class PageArtistsCallback(private val page: PageArtists, private val action: Int) : (Any?) -> Unit {

    override fun invoke(data: Any?): Unit {
        when (action) {
            0 -> {
                val menuView = data as View
                page.artistsViewModel.value.onEvent(AlbumLayoutOption.TOGGLE)
            }

            1 -> {
                val menuView = data as View
                // The sort sheet gets a callback bound to the same page with code 4, and is shown
                // through the activity's fragment manager.
                DialogSortArtistsSheet(ActivityCallback(page, 4)).show(page.requireActivity().supportFragmentManager, "DialogSortAlbumSheet")
            }

            2 -> {
                val numOfArtist = data as Int?
                page.binding?.apply {
                    // Only a count of exactly 1 uses the singular string, so 1 gives numArtist
                    // with "1" and 3 gives numArtists with "3"; a null count takes the plural
                    // string with the text "null".
                    if (numOfArtist != null && numOfArtist==1){
                        artistCount.text =
                            page.getString(R.string.numArtist, numOfArtist.toString())
                    } else {
                        artistCount.text =
                            page.getString(R.string.numArtists, numOfArtist.toString())
                    }

                }
            }

            3 -> {
                val layoutType = data as AlbumLayoutType
                page.binding?.apply {
                    if (layoutType == AlbumLayoutType.Grid) {
                        // The delayed transition is begun before the page switches layouts, so the
                        // change within the toggle's parent is animated.
                        TransitionManager.beginDelayedTransition(
                            layoutToggle.parent as ViewGroup, AutoTransition()
                        )
                        page.showGridLayout()
                        layoutIcon.setImageResource(R.drawable.ic_grid)
                    } else {
                        TransitionManager.beginDelayedTransition(
                            layoutToggle.parent as ViewGroup, AutoTransition()
                        )
                        page.showListLayout()
                        layoutIcon.setImageResource(R.drawable.ic_list)
                    }
                }
            }

            4 -> {
                // A non-null cast, so a null argument throws here rather than counting as false.
                val showProgressBar = data as Boolean
                if (showProgressBar == true) {
                    // While loading, the progress bar shows and the main content is gone;
                    // otherwise the reverse.
                    page.binding?.apply {
                        progressBarContainer.visible()
                        mainContentContainer.gone()
                    }
                } else {
                    page.binding?.apply {
                        progressBarContainer.gone()
                        mainContentContainer.visible()
                    }
                }
            }

            5 -> {
                val item = data as ArtistData
                ViewArtistActivity.start(
                    page.requireActivity(), item.artist
                )
            }

            else -> {
                // Any action code other than 0 to 5 lands here; with no song paths, the cover path
                // falls back to an empty string and the dialog gets a callback that does nothing.
                val item = data as ArtistData
                val songPaths = item.songPathList
                val coverSongPath = songPaths.firstOrNull()

                ArtistsMoreDialog(
                    item.artist,
                    songPaths.size,
                    coverSongPath ?: "",
                    { },
                    item.coverSong
                ).show(page.requireActivity().supportFragmentManager, "ArtistsMoreDialog")

            }
        }
    }
}
