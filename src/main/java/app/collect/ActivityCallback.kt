package app.collect

import app.albums.events.ChangeSortEvent
import albumview.SongPlayEvent
import android.content.Context
import android.content.Intent
import artists.ui.ChangeSort
import artistview.ArtistSongEvent
import app.data.SongData
import elements.SourceItem
import app.folder.FolderSortEvent
import functions.Callback2
import genres.GenreSortEvent
import hidden.HiddenSortEvent
import jobs.AppContext
import jobs.ParentHandle
import jobs.Task
import mostplayed.MostPlayedSongEvent
import playlist.OnChangePlaylistSort
import queue.QueueMoveEvent
import recent.RecentSongEvent
import scope.ScopedJob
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
import kotlinx.coroutines.flow.internal.SafeCollector

/**
 * Dispatches on kind, and kind decides the type that target, first and second are cast to; a
 * mismatch throws ClassCastException. Every kind outside 0..15 falls to the hidden-songs branch.
 */
class ActivityCallback(val target: Any?, val kind: Int) : Callback2 {
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (kind) {
            0 -> {
                val activity = target as LastAddedActivity
                val song = first as SongData
                val list = second as List<SongData>
                activity.viewModelLazy.value.onEvent(LastAddedSongEvent(song, list))
                Unit
            }

            1 -> {
                val fragment = target as PageAlbums
                val type = first as SortType
                val order = second as SortType
                // The selected type is recorded before the event is sent; order is not passed to
                // SortTracker.
                SortTracker.onSortSelected(type)
                fragment.viewModelLazy.value.onEvent(ChangeSortEvent(type, order))
                Unit
            }

            // Returns the match as index and length, or null when none is found, instead of Unit.
            2 -> doIndexOf(target as CharArray, first, second as Int)
            3 -> doIndexOf2(target as List<String>, first, second as Int)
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
                // Folder and genre pages get a fixed event, so type and order reach only
                // SortTracker.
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
                val list = second as List<SongData>
                page.viewModel().onEvent(PlaySongEvent(song, list))
                Unit
            }

            // Returns the updated count, or Int.MIN_VALUE on a mismatch.
            9 -> doCheckContext(target as SafeCollector<*>, first as Int, second as SourceItem)
            10 -> {
                val activity = target as MostPlayerActivity
                val song = first as SongData
                val list = second as List<SongData>
                activity.viewModelLazy.value.onEvent(MostPlayedSongEvent(song, list))
                Unit
            }

            11 -> {
                val fragment = target as PageQueueFragment
                // from and to are queue positions passed through unchecked.
                val from = first as Int
                val to = second as Int
                fragment.viewModel().onEvent(QueueMoveEvent(from, to))
                Unit
            }

            12 -> {
                val activity = target as RecentPlayedActivity
                val song = first as SongData
                val list = second as List<SongData>
                activity.viewModelLazy.value.onEvent(RecentSongEvent(song, list))
                Unit
            }

            13 -> {
                val context: Context = target as SearchActivity
                val url = first as String
                val name = second as Int
                // name is a string resource id; an unknown id makes getString throw.
                val webName = context.getString(name)
                val intent = Intent(context, WebViewActivity::class.java)
                // The extras keys must match what WebViewActivity reads; the intent has no
                // new-task flag, so context must stay an Activity.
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
                val activity = target as HiddenSongActivity
                val type = first as SortType
                val order = second as SortType
                SortTracker.onSortSelected(type)
                activity.viewModel().onEvent(HiddenSortEvent(type, order))
                Unit
            }
        }
    }

    // Finds the next occurrence of any of the chars; the match is always one char long.
    private fun doIndexOf(chars: CharArray, sequence: Any?, startIndex: Int): Pair<Int, Int>? {
        val index = (sequence as CharSequence).indexOfAny(chars, startIndex, ignoreCase = false)
        return if (index < 0) null else Pair(index, 1)
    }

    // Finds the next occurrence of any delimiter and returns its index and length.
    @Suppress("ComplexCondition", "NestedBlockDepth")
    private fun doIndexOf2(
        delimiters: List<String>,
        sequence: Any?,
        startIndex: Int
    ): Pair<Int, Int>? {
        val charSequence = sequence as CharSequence
        if (delimiters.size == 1) { //just one separator
            val sep = delimiters.single()
            val ink = charSequence.indexOf(sep, startIndex, ignoreCase = false)
            return if (ink >= 0) Pair(first = ink, second = sep.length) else null
        }
        // Only the multi-delimiter path clamps a negative start to 0; the single-delimiter path
        // hands startIndex to indexOf as given.
        val current = if (startIndex >= 0) startIndex else 0

        // The range runs up to and including length, so an empty delimiter still matches at the
        // end of the text.
        val range = current..charSequence.length
        for (k in range.step(1)) {
            // a String uses the String overload of regionMatches, any other text the CharSequence one
            val sep =
                if (charSequence is String) {
                    // Delimiters are tried in list order and the first match wins, so with "a"
                    // listed before "ab", text "ab" at k yields length 1, not 2.
                    delimiters.firstOrNull {
                        it.regionMatches(
                            0, charSequence, k, it.length,
                            ignoreCase = false
                        )
                    }
                } else {
                    delimiters.firstOrNull {
                        it.regionMatches(
                            0, charSequence, k, it.length,
                            ignoreCase = false
                        )
                    }
                }
            if (sep != null) return Pair(first = k, second = sep.length)
            if (k == range.last) break
        }

        return null
    }

    // Counts the matching context elements; for the job element, the emitting job must be a child of the collecting one.
    private fun doCheckContext(
        collector: SafeCollector<*>,
        count: Int,
        element: SourceItem
    ): Int {
        val key = element.key
        val elem = collector.b.get(key)
        // Any element other than the job element must be the very instance found in the
        // collector's context; a different instance yields Int.MIN_VALUE instead of a count.
        if (key != AppContext.KEY) {
            return if (element !== elem) Int.MIN_VALUE else count + 1
        }
        var job = elem as Task?
        var self = element as Task?
        // walk up through scoped jobs until the collecting job or another kind of job is reached
        while (self != null) {
            if (self === job) break
            when (self) {
                is ScopedJob -> {
                    val handle = kotlinx.coroutines.c_2.b.get(self) as ParentHandle?
                    self = handle?.parent
                    continue
                }
            }
            break
        }

        // Both being null counts as a match, so a null collecting job passes only when the walk
        // ran out of parents; otherwise this throws IllegalStateException.
        if (self !== job) {
            error(
                "Flow invariant is violated:\n" +
                        "\t\tEmission from another coroutine is detected.\n" +
                        "\t\tChild of $self, expected child of $job.\n" +
                        "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                        "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
            )
        }
        // The count grows only when a collecting job exists; with count 3 and no job, 3 is
        // returned.
        return if (job != null) count + 1 else count
    }

}
