/*
 * Fills rows for seven kinds of list item through one adapter. The layoutKey, fixed at
 * construction, picks both the layout resource and the branch of bind that fills it. Each
 * constructor sets layoutKey, source and selected together. In the tab constructors, source holds
 * a callback and selected holds the page or tab highlighted at first. In the sort constructor,
 * source holds the sort type and selected the sort order, while the general constructor stores its
 * listener in selected. bind casts each item to its branch's model, styles tab and sort rows by
 * comparing them with source or selected, and gives every click handler the adapter itself.
 * setPage and addTab change the selection or the items later and notify only the positions they
 * touch.
 */
package app.ui.adapter

import android.graphics.Typeface
import android.view.View
import androidx.core.graphics.toColorInt
import app.songs.GenreClickListener
import app.songs.GenreItem
import app.songs.ListViewHolder
import app.songs.PlaylistClickListener
import app.songs.PlaylistEntry
import app.songs.SearchHistoryClickListener
import app.songs.SearchQueryHistoryModel
import app.songs.SortDataModel
import app.songs.SortOptionClickListener
import app.ui.adapter2.SearchTabDataModel
import app.base.ListAdapter
import callbacks.ClickCallback
import views.setClickListener as setClick
import com.pelnotra.music.R
import com.pelnotra.music.app.model.SortType
import com.pelnotra.music.app.ui.activity.main.MainPageData
import com.pelnotra.music.app.ui.activity.playmusic.MusicPageData
import com.pelnotra.music.app.ui.activity.search.compoents.SearchTab
import com.pelnotra.music.app.utils.formatDuration
import com.pelnotra.music.app.utils.getColor
import com.pelnotra.music.app.utils.ActivityNavigator.loadSongIcon as loadCover
import com.pelnotra.music.app.utils.ActivityNavigator.loadImage
import databinding.MainTabItemBinding
import databinding.PlaylistLayoutBinding
import databinding.ScrollviewItem2Binding
import databinding.ScrollviewItemBinding
import databinding.SearchHistoryItemBinding
import databinding.SortMenuItemBinding
import fonts.FontLoader
import app.functions.IndexedLambda
import listeners.ItemListener
import java.util.ArrayList

/**
 * The item type is Any because each layout key expects a different model, and bind casts the item
 * to it, so an item of the wrong type for the adapter's key fails with a ClassCastException.
 */
class SelectableListAdapter : ListAdapter<Any> {

    /**
     * Set once by each constructor: 0, 1 and 2 for tab rows, 6 for sort rows, and any value
     * through the general constructor, which is the only way to reach keys 3, 4 and 5.
     */
    val layoutKey: Int

    /**
     * In tab layouts this holds the callback given at construction; in the sort layout it holds
     * the currently chosen sort type and is compared with each sort row's type.
     */
    var source: Any

    /**
     * Compared with == against the bound page, tab or sort order to decide which row is
     * highlighted; the general constructor stores its listener here instead.
     */
    var selected: Any

    constructor(source: ClickCallback, listener: ItemListener, layoutKey: Int) : super() {
        this.layoutKey = layoutKey
        this.source = source
        selected = listener
    }

    /**
     * Keys 3 and 4 share the playlist layout but bind fills it from different models; any key
     * outside 0 to 5 falls back to the sort menu row.
     */
    override fun getLayoutRes(): Int = when (layoutKey) {
            0 -> R.layout.main_tab_item
            1 -> R.layout.scrollview_item
            2 -> R.layout.scrollview_item2
            3 -> R.layout.playlist_layout
            4 -> R.layout.playlist_layout
            5 -> R.layout.search_history_item
            else -> R.layout.sort_menu_item
        }

    override fun bind(
        view: View,
        item: Any,
        position: Int,
        holder: ListViewHolder
    ) {
        when (layoutKey) {
            0 -> {
                val data = item as MainPageData
                with(MainTabItemBinding.bind(view)) {
                    text.text = view.context.getString(data.titleStringId)

                    val typeface: Typeface

                    // Only the row equal to selected gets the bold font, theme colour and selected
                    // background, so changing selected needs a rebind of both rows involved.
                    if (data == selected) {
                        view.setBackgroundResource(R.drawable.tab_bar_bottom_left_and_top_right)
                        typeface = FontLoader.load(view.context, R.font.poppins_bold)
                        text.setTextColor(getColor(view.context, R.attr.main_200))
                    } else {
                        view.setBackgroundResource(R.drawable.tab_bar_unselected)
                        typeface = FontLoader.load(view.context, R.font.poppins_medium)
                        text.setTextColor(getColor(view.context, R.attr.unselected_text))
                    }

                    text.typeface = typeface
                    // The handler gets case 0, the tab's data and this adapter, so whatever it
                    // does can act on the adapter's state.
                    view.setClick(
                        ViewActionHandler(
                            caseId = 0,
                            target = data,
                            owner = this@SelectableListAdapter
                        )
                    )
                }
            }
            1 -> {
                val data = item as MusicPageData
                with(ScrollviewItemBinding.bind(view)) {
                    text.text = view.context.getString(data.titleStringId)

                    val typeface: Typeface

                    if (data == selected) {
                        view.setBackgroundResource(R.drawable.custom_bg_with_corners)
                        // Both states load the same semi-bold font here; only the background and
                        // text colour tell the selected page apart, and the selected colour is a
                        // fixed value rather than a theme attribute.
                        typeface = FontLoader.load(view.context, R.font.poppins_semi_bold)
                        text.setTextColor("#02000E".toColorInt())
                    } else {
                        view.setBackgroundResource(R.drawable.tab_bar_unselected)
                        typeface = FontLoader.load(view.context, R.font.poppins_semi_bold)
                        text.setTextColor(getColor(view.context, R.attr.unselected_text2))
                    }

                    text.typeface = typeface

                    view.setClick(
                        ViewActionHandler(
                            caseId = 6,
                            target = data,
                            owner = this@SelectableListAdapter
                        )
                    )
                }
            }
            2 -> {
                // The tab is unwrapped from its model before comparing, so selected must hold a
                // SearchTab, as the search constructor sets it, not a SearchTabDataModel.
                val tab = (item as SearchTabDataModel).tab
                with(ScrollviewItem2Binding.bind(view)) {
                    text.text = view.context.getString(tab.nameStringId)

                    val typeface: Typeface

                    if (tab == selected) {
                        view.setBackgroundResource(R.drawable.tab_bar_bottom_left_and_top_right)
                        typeface = FontLoader.load(view.context, R.font.poppins_bold)
                        text.setTextColor(getColor(view.context, R.attr.main_200))
                    } else {
                        view.setBackgroundResource(R.drawable.tab_bar_unselected)
                        typeface = FontLoader.load(view.context, R.font.poppins_medium)
                        text.setTextColor(getColor(view.context, R.attr.unselected_text))
                    }

                    text.typeface = typeface

                    view.setClick(
                        ViewActionHandler(
                            caseId = 9,
                            target = tab,
                            owner = this@SelectableListAdapter
                        )
                    )
                }
            }
            3 -> {
                val data = item as GenreItem
                with(PlaylistLayoutBinding.bind(view)) {
                    playlistName.text = data.genresData.genresName
                    val list =
                        data.genresData.songPathList

                    // The singular string is used only for exactly one path; zero paths give the
                    // plural string with "0".
                    if (list.size == 1)
                        genreDetail.text = root.context.getString(
                            R.string.x_song,
                            list.size.toString()
                        )
                    else
                        genreDetail.text = root.context.getString(
                            R.string.x_songs,
                            list.size.toString()
                        )

                    root.setClick(
                        GenreClickListener(this@SelectableListAdapter, data, 0)
                    )

                    loadButton.setClick(
                        GenreClickListener(this@SelectableListAdapter, data, 1)
                    )
                }
            }
            4 -> {
                val data = item as PlaylistEntry
                val coverPath = data.coverPath
                with(PlaylistLayoutBinding.bind(view)) {
                    val playlist = data.playlist

                    playlistName.text = playlist.playlistName

                    // Builds text of the form count string, a bar, then the formatted duration,
                    // e.g. three songs give the plural string with "3" followed by " | " and the
                    // duration.
                    val info = if (data.songCount == 1)
                        "${
                            view.context.getString(
                                R.string.x_song,
                                data.songCount.toString()
                            )
                        } | ${formatDuration(data.duration)}"
                    else
                        "${
                            view.context.getString(
                                R.string.x_songs,
                                data.songCount.toString()
                            )
                        } | ${formatDuration(data.duration)}"

                    genreDetail.text = info

                    val cover = data.cover
                    // Cover precedence is the in-memory cover first, then a non-empty path, then
                    // the placeholder, so a row always gets an image set rather than keeping one
                    // from an earlier bind.
                    if (cover != null)
                        loadCover(
                            playlistCover,
                            cover,
                            R.drawable.thumbnail_small
                        )
                    else if (coverPath.isNotEmpty())
                        loadImage(
                            playlistCover,
                            coverPath,
                            R.drawable.thumbnail_small
                        )
                    else
                        playlistCover.setImageResource(R.drawable.thumbnail_small)

                    // The whole row and its load button share one listener type and differ only by
                    // the code, 0 for the row and 1 for the button.
                    root.setClick(
                        PlaylistClickListener(this@SelectableListAdapter, data, 0)
                    )

                    loadButton.setClick(
                        PlaylistClickListener(this@SelectableListAdapter, data, 1)
                    )
                }
            }
            5 -> {
                val data = item as SearchQueryHistoryModel
                with(SearchHistoryItemBinding.bind(view)) {
                    historyText.text = data.text
                    // Here the delete button gets code 0 and the row code 1, the reverse of which
                    // view gets 0 in the genre and playlist rows.
                    deleteButton.setClick(
                        SearchHistoryClickListener(this@SelectableListAdapter, data, 0)
                    )

                    root.setClick(
                        SearchHistoryClickListener(this@SelectableListAdapter, data, 1)
                    )
                }
            }
            else -> {
                val data = item as SortDataModel
                val sortType = data.sortType
                with(SortMenuItemBinding.bind(view)) {
                    text.text = view.context.getString(data.nameStringId)

                    // Visibility is set in both cases so a reused view never keeps the other
                    // state.
                    if (data.isShowBottomLine)
                        bottomLine.visibility = View.VISIBLE
                    else
                        bottomLine.visibility = View.GONE

                    when (sortType) {

                        // Sort keys form one radio group checked against source, and the click
                        // carries the row position and group 0; a sort type in neither group gets
                        // no click handler and no radio image here.
                        SortType.Name, SortType.Duration, SortType.Size, SortType.DateAdded, SortType.SongCount -> {
                            root.setClick(
                                SortOptionClickListener(this@SelectableListAdapter, data, position, 0)
                            )
                            if (sortType == source)
                                sortButton.setImageResource(R.drawable.rb_selected)
                            else
                                sortButton.setImageResource(R.drawable.rb_not_selected)
                        }

                        // Order rows form a second radio group checked against selected and report
                        // group 1.
                        SortType.Ascending, SortType.Descending -> {
                            root.setClick(
                                SortOptionClickListener(this@SelectableListAdapter, data, position, 1)
                            )
                            if (sortType == selected)
                                sortButton.setImageResource(R.drawable.rb_selected)
                            else
                                sortButton.setImageResource(R.drawable.rb_not_selected)
                        }
                    }
                }
            }
        }
    }

    /**
     * Main tab list: key 0, with the first page selected at start.
     */
    constructor(source: IndexedLambda) : super() {
        layoutKey = 0
        this.source = source
        selected = MainPageData.ForYou
    }

    /**
     * Music page tabs: key 1, starting with the song page selected.
     */
    constructor(source: ClickCallback) : super() {
        layoutKey = 1
        this.source = source
        selected = MusicPageData.Song
    }

    // In the sort layout, source holds the selected sort type and selected the sort order
    constructor(initSortBy: SortType, initSortOrder: SortType) : super() {
        // Key 6 reaches the fallback branch in both getLayoutRes and bind.
        layoutKey = 6
        source = initSortBy
        selected = initSortOrder
    }

    // The byte only tells this search tab constructor apart from the main tab one
    constructor(source: IndexedLambda, marker: Byte) : super() {
        layoutKey = 2
        this.source = source
        selected = SearchTab.All
    }

    /**
     * Needs selected to hold a MusicPageData, as the music page constructor sets it, and treats
     * each page number as the adapter position of its row. Going from page 0 to page 2 notifies
     * positions 0 and 2, so the old row loses its highlight and the new one gains it; choosing the
     * current page notifies one position twice.
     */
    fun setPage(page: Int) {
        val oldPage = selected as MusicPageData
        selected = MusicPageData.fromPage(page)
        notifyItemChanged(oldPage.page)
        notifyItemChanged((selected as MusicPageData).page)
    }

    fun addTab(tab: SearchTab) {
        // Assumes the base items list is an ArrayList; the new tab is appended, so with two tabs
        // already present it lands at position 2, the index notified as inserted.
        val list = items as ArrayList<Any>
        list.add(SearchTabDataModel(tab))
        notifyItemInserted(list.size - 1)
    }
}
