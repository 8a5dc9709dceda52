/*
 * Builds the search results screen from a SearchResultData. One ConcatAdapter holds a header and a
 * QueueAdapter section for each result kind, and a tab adapter lists the kinds that have hits.
 * Each showResults call clears both, then adds songs, artists and albums back in that fixed order,
 * skipping any empty list. The query becomes each section's payload so that matching text gets
 * tinted. mContext must be set before a non-empty result arrives.
 */
package app.ui.adapter2

import android.content.Context
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.data.SearchResultData
import app.functions.IndexedLambda
import app.search.events.SearchActionHandler
import app.ui.adapter.SelectableListAdapter
import com.pelnotra.music.app.ui.activity.search.compoents.SearchTab

class SearchResultsManager(
    val listener: SearchActionHandler?
) {

    /**
     * Read only inside the non-empty branches of showResults, so a search with no hits works even
     * before this is set.
     */
    lateinit var mContext: Context
    var recyclerView: RecyclerView? = null
    var otherRecyclerView: RecyclerView? = null
    val songsHeader = MultiTypeItemAdapter(0)
    /**
     * Songs use QueueAdapter type 2, artists type 1 and albums type 0; payload starts as a String
     * because bind casts it to one.
     */
    val songsSection = QueueAdapter(2).apply { payload = "" }
    val artistsHeader = MultiTypeItemAdapter(0)
    val artistsSection = QueueAdapter(1).apply { payload = "" }
    val albumsHeader = MultiTypeItemAdapter(0)
    val albumsSection = QueueAdapter(0).apply { payload = "" }
    val adapter = ConcatAdapter()
    var results = SearchResultData(emptyList(), emptyList(), emptyList())
    var query: String = ""

    /**
     * Removing every header and section lets showResults rebuild the concat from nothing, so kinds
     * with no hits in the new result disappear.
     */
    fun clearSections() {
        adapter.removeAdapter(songsHeader)
        adapter.removeAdapter(songsSection)
        adapter.removeAdapter(artistsHeader)
        adapter.removeAdapter(artistsSection)
        adapter.removeAdapter(albumsHeader)
        adapter.removeAdapter(albumsSection)
    }

    val tabAdapter = SelectableListAdapter(IndexedLambda(this, 17), 0)

    fun showResults(inText: String, result: SearchResultData) {
        val albumsList = result.albumList
        val artistsList = result.artistList
        results = result
        query = inText
        clearSections()
        (tabAdapter.items as ArrayList<*>).clear()
        tabAdapter.notifyDataSetChanged()
        // The All tab is added for every result, even one with no hits, followed by one tab for
        // each non-empty kind.
        tabAdapter.addTab(SearchTab.All)
        val songsList = result.songList
        if (!songsList.isEmpty()) {
            tabAdapter.addTab(SearchTab.Songs)
            // The header is added before its section, so each count sits above its rows.
            adapter.addAdapter(songsHeader)
            adapter.addAdapter(songsSection)
            val size = songsList.size
            val stringSongs = mContext.getString(2131952492, size.toString())
            songsHeader.payload = stringSongs
            songsHeader.notifyDataSetChanged()
            // The query goes into the section payload before setItems, so the new rows highlight
            // the current search text.
            songsSection.payload = inText
            val dataList = songsList.map {
                SongResultDataModel(it)
            }
            songsSection.setItems(dataList)
        }

        if (artistsList.isNotEmpty()) {
            tabAdapter.addTab(SearchTab.Artists)
            adapter.addAdapter(artistsHeader)
            adapter.addAdapter(artistsSection)
            val size = artistsList.size
            val stringArtist = mContext.getString(2131952485, size.toString())
            artistsHeader.payload = stringArtist
            artistsHeader.notifyDataSetChanged()
            artistsSection.payload = inText
            val dataList = artistsList.map {
                ArtistsResultDataModel(it)
            }
            artistsSection.setItems(dataList)
        }

        if (albumsList.isNotEmpty()) {
            tabAdapter.addTab(SearchTab.Albums)
            adapter.addAdapter(albumsHeader)
            adapter.addAdapter(albumsSection)
            val size = albumsList.size
            val stringAlbums = mContext.getString(2131952483, size.toString())
            albumsHeader.payload = stringAlbums
            albumsHeader.notifyDataSetChanged()
            albumsSection.payload = inText
            val dataList = albumsList.map {
                AlbumsResultDataModel(it)
            }
            albumsSection.setItems(dataList)
        }
    }
}
