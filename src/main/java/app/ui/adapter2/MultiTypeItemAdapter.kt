/*
 * Renders list rows for nine cell kinds from one adapter class, where viewType is fixed at
 * construction and applies to every row. getLayoutRes picks the layout for that type, and bind
 * sends each item to the matching helper, which casts the item to that type's model. payload is
 * state shared across all rows, and each constructor fills it differently. Each helper looks up
 * the child views it needs and throws NullPointerException naming the missing resource. It then
 * fills the views and attaches a click handler built from a numeric code, this adapter and the
 * item. Two constructors preload items, while the callback constructor starts empty.
 */
package app.ui.adapter2

import app.base.ListAdapter
import app.collect.ActivityCallback
import viewutil.AppContextHolder
import app.views.ViewFinder
import app.data.PlaylistWithSongListData
import app.songs.ActionLambda
import app.songs.AlbumItem
import app.songs.ExternalLinkItem
import app.songs.FolderItem
import app.songs.FolderSongItem
import app.songs.ListViewHolder as ItemViewHolder
import app.songs.MenuItemState
import app.songs.RecommendSongDataModel
import app.songs.ScanConditionDataModel
import app.ui.adapter.ViewActionHandler
import com.pelnotra.music.R
import com.pelnotra.music.app.MediaPlayerApplication
import com.pelnotra.music.app.ui.adapter.ScanCondition
import com.pelnotra.music.app.ui.common.CornerImageView
import com.pelnotra.music.app.utils.ActivityNavigator
import com.pelnotra.music.app.utils.gone
import com.pelnotra.music.app.utils.visible
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class MultiTypeItemAdapter : ListAdapter<Any> {

    /**
     * Fixed at construction, so every row of one adapter shares the same layout and binder.
     */
    val viewType: Int

    // Label text, selected scan condition or click callback, depending on the view type
    var payload: Any

    /**
     * Starts with no items and stores the callback as payload. Don't use it for text or
     * scan-condition cells, because their binders cast payload to String or ScanCondition.
     */
    constructor(callback: Function1<*, *>, viewType: Int) : super() {
        this.viewType = viewType
        payload = callback
    }

    constructor(viewType: Int) : super() {
        this.viewType = viewType
        when (viewType) {
            CELL_TYPE_SCAN_CONDITION -> {
                // No is the initial selection. bindScanCondition highlights the row whose
                // condition equals payload.
                payload = ScanCondition.No
            }
            else -> {
                // Every type except scan condition starts with an empty label and one element, the
                // Int 1. A text cell ignores its item and draws payload, so this gives a single
                // label row.
                payload = ""
                (items as ArrayList<Any>).add(1)
            }
        }
    }

    /**
     * Sets the type to external link and preloads five ExternalLinkItem rows, each holding a URL,
     * an icon resource id and a title resource id. payload keeps the activity callback.
     */
    constructor(callback: ActivityCallback) : super() {
        viewType = CELL_TYPE_EXTERNAL_LINK
        payload = callback
        (items as ArrayList<Any>).add(ExternalLinkItem("https://www.youtube.com/", 2131231362, 2131952702))
        (items as ArrayList<Any>).add(ExternalLinkItem("https://music.youtube.com/", 2131231363, 2131952703))
        (items as ArrayList<Any>).add(ExternalLinkItem("https://www.instagram.com/", 2131231265, 2131952037))
        (items as ArrayList<Any>).add(ExternalLinkItem("https://www.facebook.com/", 2131231237, 2131951973))
        (items as ArrayList<Any>).add(ExternalLinkItem("https://www.google.com/", 2131231359, 2131952683))
    }

    /**
     * Maps viewType to a layout resource. Any value outside 0–7, including CELL_TYPE_ALBUM (8),
     * falls through to the last layout.
     */
    override fun getLayoutRes(): Int {
        return when (viewType) {
            CELL_TYPE_TEXT -> 2131558626
            CELL_TYPE_ITEM_HEADER -> 2131558595
            CELL_TYPE_FOLDER_HEADER -> 2131558598
            CELL_TYPE_FOLDER_ITEM -> 2131558601
            CELL_TYPE_RECOMMEND -> 2131558631
            CELL_TYPE_SCAN_CONDITION -> 2131558623
            CELL_TYPE_EXTERNAL_LINK -> 2131558629
            CELL_TYPE_PLAYLIST -> 2131558590
            else -> 2131558592
        }
    }

    /**
     * The cast must match the adapter's type, so an item of another kind throws
     * ClassCastException. Any value above 7 goes to the album binder.
     */
    override fun bind(view: View, item: Any, index: Int, holder: ItemViewHolder) {
        when (viewType) {
            CELL_TYPE_TEXT -> bindTextView(view)
            CELL_TYPE_ITEM_HEADER -> bindItemHeader(view, item as MenuItemState)
            CELL_TYPE_FOLDER_HEADER -> bindFolderHeader(view, item as FolderItem)
            CELL_TYPE_FOLDER_ITEM -> bindFolderItem(view, item as FolderSongItem)
            CELL_TYPE_RECOMMEND -> bindRecommendItem(view, item as RecommendSongDataModel)
            CELL_TYPE_SCAN_CONDITION -> bindScanCondition(view, item as ScanConditionDataModel)
            CELL_TYPE_EXTERNAL_LINK -> bindExternalLink(view, item as ExternalLinkItem)
            CELL_TYPE_PLAYLIST -> bindPlaylistItem(view, item as PlaylistWithSongListData)
            else -> bindAlbumItem(view, item as AlbumItem)
        }
    }

    /**
     * The root view must itself be a TextView, and payload must be a String.
     */
    private fun bindTextView(view: View) {
        (view as TextView).setText(payload as String)
    }

    /**
     * The divider is visible only for the selected entry.
     */
    private fun bindItemHeader(view: View, item: MenuItemState) {
        val menuItem = item.menuItem
        val divider = ViewFinder.findChildView<View>(2131361976, view)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131361976)}")
        val iconView = ViewFinder.findChildView<ImageView>(2131362399, view)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362399)}")
        val titleView = ViewFinder.findChildView<TextView>(R.id.history_time_axis_item_content, view)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.history_time_axis_item_content)}")
        val container = view as LinearLayout
        titleView.text = menuItem.title
        // Clears the icon on every bind, so a reused row keeps no earlier image.
        iconView.setImageDrawable(null)
        // The handler receives the whole MenuItemState, not just its menuItem.
        AppContextHolder.setClickListener(container, ViewActionHandler(26, this, item))
        if (item.isSelected) {
            divider.visible()
        } else {
            divider.gone()
        }
    }

    private fun bindFolderHeader(view: View, item: FolderItem) {
        val context = view.context
        // This lookup and the one at the next image id keep no result. Their only effect is to
        // make the bind throw if those views are missing from the layout.
        ViewFinder.findChildView<ImageView>(2131362095, view)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362095)}")
        val nameView = ViewFinder.findChildView<TextView>(2131362796, view)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362796)}")
        ViewFinder.findChildView<ImageView>(2131363065, view)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131363065)}")
        val countView = ViewFinder.findChildView<TextView>(2131363113, view)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131363113)}")
        val container = view as LinearLayout
        val folder = item.folder
        val name = folder.folderName
        val path = folder.folderPath
        nameView.setText(name)
        val songCount = folder.numberSong
        // A count of 0 or 1 uses the first string, and more than 1 uses the second. Both take the
        // count as text plus the folder path, so 3 songs fills the second string with "3" and the
        // path.
        if (songCount <= 1) {
            val countText = context.getString(2131951989, songCount.toString(), path)
            countView.setText(countText)
        } else {
            val countText = context.getString(2131951990, songCount.toString(), path)
            countView.setText(countText)
        }
        // The click carries the folder itself, not the FolderItem wrapper.
        AppContextHolder.setClickListener(container, ViewActionHandler(28, this, folder))
    }

    private fun bindFolderItem(view: View, item: FolderSongItem) {
        val coverView = ViewFinder.findChildView<ImageView>(2131363065, view)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131363065)}")
        val titleView = ViewFinder.findChildView<TextView>(2131363068, view)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131363068)}")
        val container = view as LinearLayout
        val song = item.song
        val context = AppContextHolder.getAppReference().get() as MediaPlayerApplication?
        val density = context?.applicationContext?.resources?.displayMetrics?.density ?: 0.0f
        // The cover size is 130 dp in pixels, so at density 2.0 the loader receives 260.
        ActivityNavigator.loadSongIcon(coverView, song, size = (density * 130).toInt())
        titleView.setText(song.title)
        AppContextHolder.setClickListener(container, ViewActionHandler(29, this, song))
    }

    private fun bindRecommendItem(view: View, item: RecommendSongDataModel) {
        val artistView = ViewFinder.findChildView<TextView>(2131363059, view)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131363059)}")
        val coverView = ViewFinder.findChildView<ImageView>(2131363065, view)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131363065)}")
        val titleView = ViewFinder.findChildView<TextView>(2131363068, view)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131363068)}")
        val container = view as LinearLayout
        val song = item.songData
        titleView.setText(song.title)
        artistView.setText(song.artist)
        ActivityNavigator.loadSongIcon(coverView, song)
        // Unlike the folder binders, the click here carries the whole wrapper model.
        AppContextHolder.setClickListener(container, ActionLambda(1, this, item))
    }

    private fun bindScanCondition(view: View, item: ScanConditionDataModel) {
        val iconView = ViewFinder.findChildView<ImageView>(R.id.copy_page_row, view)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.copy_page_row)}")
        val titleView = ViewFinder.findChildView<TextView>(R.id.history_time_axis_item_content, view)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.history_time_axis_item_content)}")
        val container = view as LinearLayout
        val scanCondition = item.type
        val context = view.context
        // Because this when is an expression, it must cover every ScanCondition, so a new
        // condition needs a label here. Only No uses a localized string; the others show fixed
        // literals.
        val labelValue = when (scanCondition) {
            ScanCondition.No -> context.getString(2131952252)
            ScanCondition._30s -> "30s"
            ScanCondition._60s -> "60s"
            ScanCondition._50K -> "50K"
            ScanCondition._100K -> "100K"
        }
        titleView.setText(labelValue)
        // payload holds the current selection. The matching row gets the first icon and every
        // other row the second. The icons are set only during bind, so changing payload shows up
        // only after the rows are bound again.
        if (scanCondition == payload as ScanCondition) {
            iconView.setImageResource(2131231339)
        } else {
            iconView.setImageResource(2131231337)
        }
        // The click carries the ScanCondition value, not the data model.
        AppContextHolder.setClickListener(container, ActionLambda(2, this, scanCondition))
    }

    private fun bindExternalLink(view: View, item: ExternalLinkItem) {
        val iconView = ViewFinder.findChildView<ImageView>(R.id.bottom_nav_item_duration_text_view, view)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.bottom_nav_item_duration_text_view)}")
        val titleView = ViewFinder.findChildView<TextView>(R.id.history_time_axis_divider, view)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.history_time_axis_divider)}")
        // This layout's root must be a FrameLayout, unlike every other cell type, which uses a
        // LinearLayout.
        val container = view as FrameLayout
        iconView.setImageResource(item.iconRes)
        // titleRes is a string resource id resolved here, so the title follows the device
        // language.
        titleView.setText(view.context.getString(item.titleRes))
        AppContextHolder.setClickListener(container, ActionLambda(3, this, item))
    }

    private fun bindPlaylistItem(view: View, item: PlaylistWithSongListData) {
        val songs = item.songDataList
        val coverView = ViewFinder.findChildView<ImageView>(2131362441, view)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362441)}")
        val nameView = ViewFinder.findChildView<TextView>(2131362797, view)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362797)}")
        val countView = ViewFinder.findChildView<TextView>(2131362837, view)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362837)}")
        val container = view as LinearLayout
        val context = view.context
        nameView.setText(item.playlistData.playlistName)
        // Exactly one song uses the first string, and any other count, including 0, uses the
        // second. For example, an empty playlist fills the second string with "0".
        if (songs.size == 1) {
            countView.setText(context.getString(2131952491, songs.size.toString()))
        } else {
            countView.setText(context.getString(2131952492, songs.size.toString()))
        }
        val coverSong = item.coverSong
        val firstSongPath = songs.firstOrNull()?.songPath
        // Prefer the cover song, then the first song's path, then the placeholder
        if (coverSong != null) {
            ActivityNavigator.loadSongIcon(coverView, coverSong, 2131231224)
        } else if (firstSongPath != null && firstSongPath.length != 0) {
            ActivityNavigator.loadImage(coverView, firstSongPath, 2131231224)
        } else {
            coverView.setImageResource(2131231224)
        }
        // The click carries the whole PlaylistWithSongListData, songs included.
        AppContextHolder.setClickListener(container, ActionLambda(4, this, item))
    }

    private fun bindAlbumItem(view: View, item: AlbumItem) {
        val coverView = ViewFinder.findChildView<CornerImageView>(2131362205, view)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362205)}")
        val nameView = ViewFinder.findChildView<TextView>(2131362796, view)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362796)}")
        val container = view as LinearLayout
        val album = item.album
        val coverSong = album.coverSong
        val firstPath = album.songPathList.firstOrNull()
        // The cover always comes from the album's coverSong, with a fallback drawable passed along
        // to the loader.
        ActivityNavigator.loadSongIcon(coverView, coverSong, 2131231191)
        nameView.setText(album.albumName)
        // The click carries the album, not the AlbumItem wrapper.
        AppContextHolder.setClickListener(container, ActionLambda(11, this, album))
    }

    /**
     * These values are passed as viewType. 8 has no branch of its own in either when and reaches
     * the album cases through else.
     */
    companion object {
        const val CELL_TYPE_TEXT = 0
        const val CELL_TYPE_ITEM_HEADER = 1
        const val CELL_TYPE_FOLDER_HEADER = 2
        const val CELL_TYPE_FOLDER_ITEM = 3
        const val CELL_TYPE_RECOMMEND = 4
        const val CELL_TYPE_SCAN_CONDITION = 5
        const val CELL_TYPE_EXTERNAL_LINK = 6
        const val CELL_TYPE_PLAYLIST = 7
        const val CELL_TYPE_ALBUM = 8
    }
}
