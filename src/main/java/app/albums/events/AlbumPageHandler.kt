/*
 * Turns one page event into a UI action on the albums page, picking the action by the kind code
 * fixed at construction. Each call casts its single argument to the type that branch expects, such
 * as AlbumData, Int, AlbumLayoutType or Boolean. Some branches open a screen or a dialog, or pass
 * the request on to the view model or the sort sheet. The rest change the page's views only
 * through page.binding, and do nothing while it is null.
 */
package app.albums.events

import com.pelnotra.music.app.utils.gone
import com.pelnotra.music.app.utils.visible
import android.view.ViewGroup
import app.collect.ActivityCallback
import app.data.AlbumData
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import navigation.ActivityLauncher
import com.pelnotra.music.app.R
import com.pelnotra.music.app.model.AlbumLayoutType
import com.pelnotra.music.app.ui.activity.main.albums.AlbumsViewModel
import com.pelnotra.music.app.ui.activity.main.albums.PageAlbums
import com.pelnotra.music.app.ui.dialog.AlbumMoreDialog
import com.pelnotra.music.app.ui.dialog.DialogSortAlbumSheet
import com.pelnotra.music.app.utils.ActivityNavigator

class AlbumPageHandler(
    val page: PageAlbums,
    val kind: Int,
) : (Any?) -> Unit {
    /**
     * The argument cast is not checked against the kind, so a value of the wrong type for that
     * kind throws ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val albumData = p1 as AlbumData
                ActivityLauncher.openAlbum(
                    page.requireActivity(),
                    albumData.albumName
                )
            }

            1 -> {
                // Đọc dữ liệu (AlbumData)

                val albumData = p1 as AlbumData

                // Lấy đường dẫn bài hát đầu tiên
                val paths = albumData.songPathList
                // An album with no song paths gives an empty string here instead of null, so the
                // dialog always gets a non-null path.
                val firstSongPath = paths.firstOrNull().orEmpty()

                // Khởi tạo Dialog
                val dialog = AlbumMoreDialog(
                    albumData.albumName,
                    paths.size,
                    firstSongPath, // Truyền đường dẫn đã xử lý (tránh null)
                    albumData.coverSong
                )
                // Hiển thị Dialog
                dialog.show(
                    page.requireActivity().supportFragmentManager,
                    "AlbumMoreDialog"
                )
            }

            2 -> {
                (page.albumsViewModel.value as AlbumsViewModel).toggleLayout(AlbumLayoutOption.TOGGLE)
            }

            3 -> {
                // Results from the sort sheet go to an ActivityCallback built with this page and
                // code 1, not back through this handler.
                DialogSortAlbumSheet(
                    ActivityCallback(
                        page,
                        1
                    )
                ).show(
                    page.requireActivity().supportFragmentManager,
                    "DialogSortAlbumSheet"
                )
            }

            4 -> {
                val total = p1 as Int?
                page.binding?.let { binding ->
                    val textCount = binding.countText
                    // A count of exactly 1 picks the four_album string, and any other count, such
                    // as 0 or 5, picks six_album, each formatted with the number as text.
                    if (total == 1) {
                        textCount.text = page.getString(
                            R.string.four_album,
                            total.toString()
                        )
                    } else {
                        textCount.text = page.getString(
                            R.string.six_album,
                            total!!.toString()
                        )
                    }
                }
            }

            5 -> {
                val layoutType = p1 as AlbumLayoutType
                page.binding?.let { binding ->
                    val transitionTarget = binding.transitionTarget
                    val layoutToggle = binding.layoutToggle
                    if (layoutType == AlbumLayoutType.Grid) {
                        // The delayed transition must start before showGrid changes the views, so
                        // that AutoTransition animates the change inside the parent of
                        // transitionTarget.
                        TransitionManager.beginDelayedTransition(
                            transitionTarget.parent as ViewGroup,
                            AutoTransition()
                        )
                        page.showGrid()
                        // The toggle shows the icon of the other layout: grid mode shows the list
                        // icon, and list mode shows the grid icon.
                        layoutToggle.setImageResource(
                            R.drawable.ic_list1
                        )
                    } else {
                        TransitionManager.beginDelayedTransition(
                            transitionTarget.parent as ViewGroup,
                            AutoTransition()
                        )
                        page.showList()
                        layoutToggle.setImageResource(
                            R.drawable.ic_grid
                        )
                    }
                }
            }

            else -> {
                // Any kind outside 0 to 5 treats the argument as a loading flag: true shows the
                // progress container and hides the main content, and false does the reverse.
                val isLoading = p1 as Boolean
                if (isLoading) {
                    page.binding?.let { binding ->
                        binding.progressBarContainer.visible()
                        binding.mainContentContainer.gone()
                    }
                } else {
                    page.binding?.let { binding ->
                        binding.progressBarContainer.gone()
                        binding.mainContentContainer.visible()
                    }
                }
            }
        }
    }
}
