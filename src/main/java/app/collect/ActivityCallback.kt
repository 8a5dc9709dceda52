/*
 * Routes a two-argument callback to one of several screens, chosen by the integer kind fixed at
 * construction. Each branch casts the stored target to one specific activity or fragment and casts
 * both arguments to the types that branch expects. It then either hands an event to that screen's
 * view model or, in the search branch, starts a web view screen. Sort branches also pass the
 * chosen sort type to SortTracker before building the event, and every branch returns Unit, so
 * callers get no data back.
 */
package app.collect

import app.albums.events.ChangeSortEvent
import album.SongPlayEvent
import android.content.Context
import android.content.Intent
import artists.ui.ChangeSort
import artistview.ArtistSongEvent
import app.data.SongData
import app.folder.FolderSortEvent
import functions.Callback2
import genres.GenreSortEvent
import hidden.HiddenSortEvent
import mostplayed.MostPlayedSongEvent
import playlist.OnChangePlaylistSort
import queue.QueueMoveEvent
import recentevent.PlayRecentSong
import app.songs2.PlaySongEvent
import sorting.SortTracker
import com.pelnotra.music.app.model.SortType
import com.pelnotra.music.app.ui.activity.hidden_songs.HiddenSongActivity
import com.pelnotra.music.app.ui.activity.last_added.LastAddedActivity
import com.pelnotra.music.app.ui.activity.main.albums.PageAlbums
import com.pelnotra.music.app.ui.activity.main.artist.PageArtists
import com.pelnotra.music.app.ui.activity.main.folder.PageFolder
import com.pelnotra.music.app.ui.activity.main.genres.PageGenres
import com.pelnotra.music.app.ui.activity.main.playlist.PagePlaylists
import com.pelnotra.music.app.ui.activity.main.songs.PageSongs
import com.pelnotra.music.app.ui.activity.most_player.MostPlayerActivity
import com.pelnotra.music.app.ui.activity.playmusic.queue.PageQueueFragment
import com.pelnotra.music.app.ui.activity.recent.RecentPlayedActivity
import com.pelnotra.music.app.ui.activity.search.SearchActivity
import com.pelnotra.music.app.ui.activity.search.WebViewActivity
import com.pelnotra.music.app.ui.activity.view_album.ViewAlbumActivity
import com.pelnotra.music.app.ui.activity.view_artist.ViewArtistActivity

/**
 * Whoever builds this must pair target and kind correctly: kind picks the branch and that branch
 * assumes target's exact class, so a mismatch throws ClassCastException only when invoke runs, not
 * at construction.
 */
class ActivityCallback(val target: Any?, val kind: Int) : Callback2 {
    /**
     * first and second change meaning per kind: a song and its list for play branches, sort type
     * and order for sort branches, two positions for the queue, and a URL plus string resource id
     * for search. Casts to List<SongData> check only the List type at runtime because of erasure,
     * so wrong element types surface later where the elements are used.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (kind) {
            0 -> {
                val activity = target as LastAddedActivity
                val song = first as SongData
                val list = second as List<SongData>
                activity.viewModelLazy.value.handleEvent(PlaySongList(song, list))
                Unit
            }

            1 -> {
                val fragment = target as PageAlbums
                val type = first as SortType
                val order = second as SortType
                SortTracker.onSortSelected(type)
                fragment.viewModelLazy.value.onEvent(ChangeSortEvent(type, order))
                Unit
            }

            4 -> {
                val fragment = target as PageArtists
                val type = first as SortType
                val order = second as SortType
                SortTracker.onSortSelected(type)
                fragment.viewModelLazy.value.onEvent(ChangeSort(type, order))
                Unit
            }

            5 -> {
                val fragment = target as PageFolder
                val type = first as SortType
                val order = second as SortType
                SortTracker.onSortSelected(type)
                // For folders and genres the event is a fixed constant carrying neither type nor
                // order, so only SortTracker receives the selected type in these two branches.
                fragment.viewModelLazy.value.onEvent(FolderSortEvent.SORT_CHANGED)
                Unit
            }

            6 -> {
                val fragment = target as PageGenres
                val type = first as SortType
                val order = second as SortType
                SortTracker.onSortSelected(type)
                fragment.viewModelLazy.value.onEvent(GenreSortEvent.SORT_CHANGED)
                Unit
            }

            7 -> {
                val fragment = target as PagePlaylists
                val type = first as SortType
                val order = second as SortType
                SortTracker.onSortSelected(type)
                fragment.viewModelLazy.value.onEvent(OnChangePlaylistSort(type, order))
                Unit
            }

            8 -> {
                val page = target as PageSongs
                val song = first as SongData
                val list = second as MutableList<SongData>
                // Unlike most play branches, this one casts the list to MutableList and reaches
                // the view model through viewModel() instead of viewModelLazy.value.
                page.viewModel().handleEvent(PlaySongEvent(song, list))
                Unit
            }

            10 -> {
                val activity = target as MostPlayerActivity
                val song = first as SongData
                val list = second as List<SongData>
                activity.viewModelLazy.value.onEvent(MostPlayedSongEvent(song, list))
                Unit
            }

            11 -> {
                val fragment = target as PageQueueFragment
                // Both positions are boxed Ints taken straight from the arguments, so a null
                // argument makes the cast throw rather than fall back to a default; for example,
                // first 2 and second 5 become QueueMoveEvent(2, 5).
                val from = first as Int
                val to = second as Int
                fragment.viewModel().onEvent(QueueMoveEvent(from, to))
                Unit
            }

            12 -> {
                val activity = target as RecentPlayedActivity
                val song = first as SongData
                val list = second as List<SongData>
                activity.viewModelLazy.value.onEvent(PlayRecentSong(song, list))
                Unit
            }

            13 -> {
                // The activity is used only as a Context: second is a string resource id resolved
                // through getString, and the URL and resolved name travel as extras under the keys
                // "url" and "webName".
                val context: Context = target as SearchActivity
                val url = first as String
                val name = second as Int
                val webName = context.getString(name)
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("url", url)
                intent.putExtra("webName", webName)
                context.startActivity(intent)
                Unit
            }

            14 -> {
                val activity = target as ViewAlbumActivity
                val song = first as SongData
                val list = second as List<SongData>
                activity.viewModel().onEvent(SongPlayEvent(song, list))
                Unit
            }

            15 -> {
                val activity = target as ViewArtistActivity
                val song = first as SongData
                val list = second as List<SongData>
                activity.viewModel().onEvent(ArtistSongEvent(song, list))
                Unit
            }

            else -> {
                // Any kind without its own branch lands here, including 2, 3 and 9, so those
                // values also require a HiddenSongActivity target and two SortType arguments.
                val activity = target as HiddenSongActivity
                val type = first as SortType
                val order = second as SortType
                SortTracker.onSortSelected(type)
                activity.viewModel().onEvent(HiddenSortEvent(type, order))
                Unit
            }
        }
    }

}
