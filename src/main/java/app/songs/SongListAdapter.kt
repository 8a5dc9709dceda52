package app.songs

import android.view.View
import adapters.ListAdapter
import app.data.SongData
import com.pelnotra.music.app.R
import com.pelnotra.music.app.utils.ActivityNavigator
import databinding.CompactSongItemBinding
import databinding.PageForYouRecentBinding
import touch.ItemTouchListener
import views.setClickListener

/**
 * Adapter for SongData
 */
class SongListAdapter(
    val onSongsChanged: (Any?, Any?) -> Any?,
    val onSongClicked: (Any?) -> Any?,
    val type: Int
) : ListAdapter<SongData>() {

    override fun getLayoutRes(): Int {
        return when (type) {
            0 -> R.layout.item_add_to_queue
            else -> R.layout.item_song_select_for_recommend
        }
    }

    override fun bind(view: View, item: SongData, position: Int, holder: ConfigReader) {
        when (type) {
            0 -> {
                PageForYouRecentBinding.bind(view).apply {
                    this.cacText.text = item.title
                    this.cacDesc.text = item.artist
                    ActivityNavigator.loadSongIcon(this.imageCacIcon, item, 0, 0, 6)
                    this.root.setClickListener(
                        SongClickListener(this@SongListAdapter, item, 0)
                    )
                    this.pbCacProgress.setClickListener(
                        SongClickListener(this@SongListAdapter, item, 1)
                    )
                    // The touch listener gets the holder, so it can act on this row's position.
                    this.iconCac.setOnTouchListener(
                        ItemTouchListener(3, this@SongListAdapter, holder)
                    )
                }
            }

            else -> {
                CompactSongItemBinding.bind(view).apply {
                    this.txtTitle.text = item.title
                    this.txtArtist.text = item.artist
                    ActivityNavigator.loadSongIcon(this.imgIcon, item, 0, 0, 6)
                    this.root.setClickListener(
                        CompactSongClickListener(this@SongListAdapter, item, 0)
                    )
                    this.buttonRemoveItem.setClickListener(
                        CompactSongClickListener(this@SongListAdapter, item, 1)
                    )
                }
            }
        }
    }

    /**
     * Both types remove songs the same way; matching is by id, and only the first occurrence of
     * each id goes.
     */
    fun removeSongs(songList: List<SongData>) {
        when (type) {
            0 -> {
                val items = this.items as ArrayList<SongData>
                if (!songList.isEmpty()) {
                    for (song in songList) {
                        val index = items
                            .indexOfFirst { it.id == song.id }
                        // Each removal is notified at once, so later indices refer to the list as
                        // already shrunk.
                        if (index != -1) {
                            items.removeAt(index)
                            super.notifyItemRemoved(index)
                        }
                    }
                }
            }

            else -> {
                val items = this.items as ArrayList<SongData>
                if (!songList.isEmpty()) {
                    for (song in songList) {
                        val index = items
                            .indexOfFirst { it.id == song.id }
                        if (index != -1) {
                            items.removeAt(index)
                            super.notifyItemRemoved(index)
                        }
                    }
                }
            }
        }
    }

    fun replaceSong(song: SongData) {
        when (type) {
            0 -> {
                // Replacement matches by id, and every entry with that id is swapped for the new
                // song before the list is resubmitted.
                val list = (items as ArrayList<SongData>).map { if (it.id == song.id) song else it }
                super.submitItems(list)
            }

            else -> {
                val list = (items as ArrayList<SongData>).map { if (it.id == song.id) song else it }
                super.submitItems(list)
            }
        }
    }
}
