/*
 * Binds rows for several unrelated lists: album, artist and song search results, album and artist
 * pages in grid or list form, the play queue, and reverb presets. The viewType fixed by the
 * constructor picks the case once. getLayoutRes and bind branch on that same viewType, and for
 * types 3 and 4 both also test extra against AlbumLayoutType.Grid, so the view given to bind
 * matches the binding it applies. The payload, clickListener and extra fields change meaning from
 * one constructor to the next. The search-row click wrappers get this adapter and read
 * clickListener and extra when clicked, not when bound.
 */
package app.ui.adapter2

import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.albums.events.AlbumPageHandler
import app.prefs.AppPreferences
import app.songs.AlbumItem
import app.songs.AlbumItemClickListener
import app.songs.ArtistItem
import app.songs.ArtistItemClickListener
import app.songs.ListViewHolder as ItemHolder
import app.songs.QueueSongClickListener
import app.songs.QueueSongDataModel
import app.songs.QuestionOrReverbClickListener
import artists.ui.PageArtistsCallback
import app.base.ListAdapter
import com.pelnotra.music.app.MediaPlayerApplication
import com.pelnotra.music.app.model.AlbumLayoutType
import com.pelnotra.music.app.ui.activity.equalizer.change_effects.ReverbPresetType
import com.pelnotra.music.app.utils.getColor
import com.pelnotra.music.app.utils.gone as hide
import com.pelnotra.music.app.utils.loadSongCover
import databinding.CompactSongItemBinding
import databinding.GridAlbumItemBinding
import databinding.PageForYouRecentBinding
import equalizer.ReverbPresetFilter
import com.pelnotra.music.app.MediaPlayerApplication.Companion.instanceRef as appReference
import views.setClickListener
import touch.ItemTouchListener
import app.views.ViewFinder

class QueueAdapter : ListAdapter<Any> {
    /**
     * Set once at construction; it selects both the value from getLayoutRes and the branch in
     * bind, and any value outside 0 to 5 is treated as a reverb preset row.
     */
    val viewType: Int
    /**
     * Per-type data: the query string for types 0 to 2, the first page handler for 3 and 4, the
     * path of the playing song for 5, and the selected preset for reverb rows.
     */
    var payload: Any? = null
    /**
     * For search rows, AlbumClickListener and ArtistClickListener cast this to
     * SearchActionHandler, so it must be one or null.
     */
    var clickListener: Function1<*, *>? = null

    // second click callback, or the layout type for the album and artist pages
    var extra: Any? = null

    /**
     * For reverb presets, the selected preset goes into payload so bind can mark the row equal to
     * it.
     */
    constructor(selectedPreset : ReverbPresetType, listener : ReverbPresetFilter?, longClickListener : ReverbPresetFilter? ) : super() {
        this.viewType = 6
        this.payload = selectedPreset
        this.clickListener = listener
        this.extra = longClickListener
    }

    /**
     * The first handler lands in payload and the second in clickListener; the layout type is
     * copied from AppPreferences only here, so a later preference change is not seen unless extra
     * is reassigned.
     */
    constructor(listener : AlbumPageHandler?, longClickListener: AlbumPageHandler?) : super() {
        this.viewType = 3
        this.payload = listener
        this.clickListener = longClickListener
        this.extra = AppPreferences.albumLayoutType
    }

    /**
     * Places fields the same way as the album constructor, with the layout from
     * AppPreferences.artistLayoutType; getLayoutRes and bind still compare it with
     * AlbumLayoutType.Grid.
     */
    constructor(listener : PageArtistsCallback?, longClickListener: PageArtistsCallback?) : super() {
        this.viewType = 4
        this.payload = listener
        this.clickListener = longClickListener
        this.extra = AppPreferences.artistLayoutType
    }

    /**
     * Used for the search sections and the queue; payload, clickListener and extra stay null until
     * the caller sets them.
     */
    constructor(viewType:Int) : super() {
        this.viewType = viewType
    }

    /**
     * Types 0, 1 and 2 return the same value, since bind applies the same CompactSongItemBinding
     * search binding to all three.
     */
    override fun getLayoutRes(): Int {
        return when(viewType){
            0 -> {
                2131558630
            }
            1 -> {
                2131558630
            }
            2 -> {
                2131558630
            }

            3 -> {
                // A null extra or any non-Grid value takes the second value; bind makes the same
                // test, so both agree as long as extra is not changed between the two calls.
                if (this.extra as AlbumLayoutType? == AlbumLayoutType.Grid){
                    2131558591
                }else{
                    2131558593
                }
            }

            4 -> {
                if (this.extra as AlbumLayoutType? == AlbumLayoutType.Grid){
                    2131558591
                }else{
                    2131558593
                }
            }

            5 -> {
                2131558617
            }

            else -> {
                // Every viewType other than 0 to 5 ends here, matching the reverb branch at the
                // end of bind.
                2131558619
            }
        }
    }

    /**
     * Each branch casts item to the model its viewType expects, so a list holding another model
     * type fails with ClassCastException on the first bind.
     */
    override fun bind(view: View, item: Any, position: Int, holder: ItemHolder){
        when(viewType){
            0 ->{
                item as AlbumsResultDataModel
                val binding = CompactSongItemBinding.bindSearchResult(view)

                val songImage = binding.coverImage
                val albumData = item.albumsData
                val txtMain = binding.labelText
                // The query is read from payload and cast to a non-null String, so payload has to
                // be set before the first bind of a search row.
                val query = payload as String
                val name = albumData.albumName
                val songs = albumData.songPathList
                val color = getColor(view.context, 2130969627)
                var builder = SpannableStringBuilder(name)
                // The match ignores case: for the name "Hello" and the query "LO", start is 3 and
                // end is 5, so the last two characters are tinted; with no match, start is -1 and
                // setSpan refuses the range.
                val start = name.indexOf(query, 0, true)
                val end = query.length + start
                try {
                    // When setSpan throws, the label is given an empty builder rather than the
                    // unstyled name.
                    builder.setSpan(ForegroundColorSpan(color), start, end, 33)
                } catch (e: Exception) {
                    // the query was not found in the name
                    builder = SpannableStringBuilder()
                }
                txtMain.text = builder

                // This row uses the same count string whatever the size, unlike the album page
                // branches, which switch strings at a count of 1.
                binding.infoText.text = view.context.getString(2131952492, songs.size.toString())
                val albumCover = albumData.coverSong
                val firstSong = songs.firstOrNull()
                songImage.loadSongCover(albumCover, 2131231191)

                // A tap on the row goes through clickListener (action 0), and a tap on the more
                // button goes through extra (action 1).
                binding.root.setClickListener(AlbumClickListener(this, albumData, 0))

                binding.moreButton.setClickListener(AlbumClickListener(this, albumData, 1))
            }

            // Follows the same steps as the album branch, using the artist name, the artist's
            // coverSong and ArtistClickListener.
            1 -> {
                item as ArtistsResultDataModel
                val binding = CompactSongItemBinding.bindSearchResult(view)

                val songImage = binding.coverImage
                val artistData = item.artistData
                val txtMain = binding.labelText
                val query = payload as String
                val name = artistData.artist
                val songs = artistData.songPathList
                val color = getColor(view.context, 2130969627)
                var builder = SpannableStringBuilder(name)
                val start = name.indexOf(query, 0, true)
                val end = query.length + start
                try {
                    builder.setSpan(ForegroundColorSpan(color), start, end, 33)
                } catch (e: Exception) {
                    // the query was not found in the name
                    builder = SpannableStringBuilder()
                }
                txtMain.text = builder

                binding.infoText.text = view.context.getString(2131952492, songs.size.toString())
                val albumCover = artistData.coverSong
                val firstSong = songs.firstOrNull()
                songImage.loadSongCover(albumCover, 2131231203)

                binding.root.setClickListener(ArtistClickListener(this, artistData, 0))

                binding.moreButton.setClickListener(ArtistClickListener(this, artistData, 1))
            }

            // Song search rows use ItemClickListener instead of a SearchActionHandler wrapper, and
            // the info line shows the artist in place of a count.
            2 -> {
                item as SongResultDataModel
                val binding = CompactSongItemBinding.bindSearchResult(view)

                val songData = item.songData
                val txtMain = binding.labelText
                val query = payload as String
                val title = songData.title
                val color = getColor(view.context, 2130969627)
                var builder = SpannableStringBuilder(title)
                // Only the title is searched for the query; the artist line below is set plainly
                // with no highlight.
                val start = title.indexOf(query, 0, true)
                val end = query.length + start
                try {
                    builder.setSpan(ForegroundColorSpan(color), start, end, 33)
                } catch (e: Exception) {
                    // the query was not found in the title
                    builder = SpannableStringBuilder()
                }
                txtMain.text = builder

                binding.infoText.text = songData.artist
                binding.coverImage.loadSongCover(songData, 2131231261)

                binding.root.setClickListener(ItemClickListener(this, songData, 0))

                binding.moreButton.setClickListener(ItemClickListener(this, songData, 1))
            }

            // In an album page row, both the binding and the click actions depend on extra, which
            // is read again on every bind.
            3 -> {
                item as AlbumItem
                val albumData = item.album

                if (this.extra as AlbumLayoutType? == AlbumLayoutType.Grid){
                    val binding = GridAlbumItemBinding.bind(view)

                    val txtSecondary = binding.countText
                    val songImage = binding.coverImage
                    binding.titleText.text = albumData.albumName
                    val songs = albumData.songPathList
                    // A count of exactly 1 takes a separate string from every other count, 0
                    // included.
                    if (songs.size == 1) {
                        txtSecondary.text = view.context.getString(2131952491, songs.size.toString())
                    } else {
                        txtSecondary.text = view.context.getString(2131952492, songs.size.toString())
                    }

                    val albumCover = albumData.coverSong
                    val firstSong = songs.firstOrNull()
                    val app: MediaPlayerApplication? = appReference().get()
                    // With a density of 2.0, the cover below is requested at 300 pixels; if the
                    // application reference is cleared, density falls back to 0 and the requested
                    // size becomes 0.
                    val density = app?.applicationContext?.resources?.displayMetrics?.density ?: 0.0f
                    // cover size of 150dp
                    songImage.loadSongCover(albumCover, 2131231191, (density * 150).toInt())

                    // Grid rows use actions 0 and 1 and list rows use 2 and 3, which lets
                    // AlbumItemClickListener tell the two layouts apart.
                    binding.root.setClickListener(AlbumItemClickListener(this, albumData, 0))

                    binding.moreButton.setClickListener(AlbumItemClickListener(this, albumData, 1))
                }else{
                    // In the list layout the count goes to labelText and the album name to
                    // infoText, the opposite of the grid, where the name is the title.
                    val binding = CompactSongItemBinding.bindListItem(view)

                    val songImage = binding.coverImage
                    val txtMain = binding.labelText
                    binding.infoText.text = albumData.albumName
                    val songs = albumData.songPathList
                    if (songs.size == 1) {
                        txtMain.text = view.context.getString(2131952491, songs.size.toString())
                    } else {
                        txtMain.text = view.context.getString(2131952492, songs.size.toString())
                    }

                    val albumCover = albumData.coverSong
                    val firstSong = songs.firstOrNull()
                    songImage.loadSongCover(albumCover, 2131231191)

                    binding.root.setClickListener(AlbumItemClickListener(this, albumData, 2))

                    binding.moreButton.setClickListener(AlbumItemClickListener(this, albumData, 3))
                }
            }

            // Artist page rows follow the album page branch, with ArtistItemClickListener and the
            // same action numbers for each layout.
            4 -> {
                item as ArtistItem
                val artistData = item.artist

                if (this.extra as AlbumLayoutType? == AlbumLayoutType.Grid){
                    val binding = GridAlbumItemBinding.bind(view)

                    val txtSecondary = binding.countText
                    val songImage = binding.coverImage
                    binding.titleText.text = artistData.artist
                    val songs = artistData.songPathList
                    if (songs.size == 1) {
                        txtSecondary.text =
                            view.context.getString(2131952491, songs.size.toString())
                    } else {
                        txtSecondary.text =
                            view.context.getString(2131952492, songs.size.toString())
                    }

                    val albumCover = artistData.coverSong
                    val firstSong = songs.firstOrNull()
                    val app: MediaPlayerApplication? = appReference().get()
                    val density = app?.applicationContext?.resources?.displayMetrics?.density ?: 0.0f
                    // cover size of 150dp
                    songImage.loadSongCover(
                        albumCover,
                        2131231203,
                        (density * 150).toInt()
                    )

                    binding.root.setClickListener(ArtistItemClickListener(this, artistData, 0))

                    binding.moreButton.setClickListener(ArtistItemClickListener(this, artistData, 1))
                }else{
                    val binding = CompactSongItemBinding.bindListItem(view)

                    val songImage = binding.coverImage
                    val txtMain = binding.labelText
                    binding.infoText.text = artistData.artist
                    val songs = artistData.songPathList
                    if (songs.size == 1) {
                        txtMain.text =
                            view.context.getString(2131952491, songs.size.toString())
                    } else {
                        txtMain.text =
                            view.context.getString(2131952492, songs.size.toString())
                    }

                    val albumCover = artistData.coverSong
                    val firstSong = songs.firstOrNull()
                    songImage.loadSongCover(albumCover, 2131231203)

                    binding.root.setClickListener(ArtistItemClickListener(this, artistData, 2))

                    binding.moreButton.setClickListener(ArtistItemClickListener(this, artistData, 3))
                }
            }

            // In a queue row, payload holds the path of the current song, and it is compared with
            // songData.data to mark that row.
            5 -> {
                item as QueueSongDataModel
                val binding = PageForYouRecentBinding.bind(view)

                val indicatorView = binding.playingIndicator
                val anim = binding.playingAnimation
                val songImage = binding.coverImage
                val songData = item.songData
                songImage.loadSongCover(songData)
                binding.titleText.text = songData.title
                binding.artistText.text = songData.artist

                // The drag handle gets a touch listener that holds this row's holder, separate
                // from the click listeners set below.
                binding.dragHandle.setOnTouchListener(ItemTouchListener(2, this, holder))

                // The more button uses action 0 and the whole row uses action 1, the reverse of
                // the search rows.
                binding.moreButton.setClickListener(QueueSongClickListener(this, item, 0))

                binding.root.setClickListener(QueueSongClickListener(this, item, 1))

                // Both branches set the animation and indicator state, so a view that was bound
                // before as the playing row is reset when it shows another song.
                if (songData.data == payload as String?) {
                    anim.playAnimation()
                    anim.visibility = View.VISIBLE
                    indicatorView.visibility = View.VISIBLE
                } else {
                    anim.visibility = View.GONE
                    anim.cancelAnimation()
                    indicatorView.hide()
                }
            }

            else -> {
                // For a reverb preset row, views are looked up one after another, and each time
                // the id about to be searched is stored first, so a missing view is named in the
                // exception thrown after the chain.
                item as ReverbPresetType
                var missingId = 2131362244
                val line = ViewFinder.findChildView<View>(2131362244, view)
                if (line != null) {
                    missingId = 2131362898
                    val container = ViewFinder.findChildView<View>(2131362898, view) as LinearLayout?
                    if (container != null) {
                        missingId = 2131362908
                        val proIcon = ViewFinder.findChildView<View>(2131362908, view) as ImageView?
                        if (proIcon != null) {
                            missingId = 2131362922
                            val checkIcon = ViewFinder.findChildView<View>(2131362922, view) as ImageView?
                            if (checkIcon != null) {
                                missingId = 2131363174
                                val name = ViewFinder.findChildView<View>(2131363174, view) as TextView?
                                if (name != null) {
                                    // This point is reached only when all five lookups succeeded;
                                    // the cast of the row view to LinearLayout can still throw.
                                    val root = view as LinearLayout
                                    name.text = item.name
                                    // The pro icon gets the first visibility value only when the
                                    // preset needs pro and AppPreferences.isAdsAllowed is false.
                                    proIcon.setVisibility(if (item.needPro && !AppPreferences.isAdsAllowed) 0 else 8)
                                    // Each preset is compared with payload, the selected preset:
                                    // matching rows get the first image, and a null payload gives
                                    // every row the second.
                                    checkIcon.setImageResource(if (item == payload as ReverbPresetType?) 2131231339 else 2131231337)
                                    // no divider below the last preset
                                    line.setVisibility(if (position != items.lastIndex) 0 else 8)
                                    // A click on the container reports the position, action 1 and
                                    // the preset back along with this adapter.
                                    container.setClickListener(
                                        QuestionOrReverbClickListener(position, 1, item, this)
                                    )
                                    // Returning here skips the throw below, which runs only after
                                    // a lookup came back null.
                                    return
                                }
                            }
                        }
                    }
                }
                // missingId now holds the id of the first lookup that returned null, and its
                // resource name goes into the message.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }
    }
}
