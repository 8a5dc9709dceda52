/*
 * Routes every value from a Kotlin flow to one screen or view model, choosing the handling code by
 * an integer kind fixed when the collector is built. Even-numbered kinds from 0 to 10 and most
 * kinds from 13 upward update views: they submit adapter lists, toggle empty views and buttons, or
 * move seek bars. Kinds 1, 3, 5, 7, 9, 11, 12, 15, 18, 20 and 22 work on view models instead: they
 * turn a ResultState into calls or events on that model's own flows or values. Both the target and
 * the value are cast unchecked, so the pair must match the kind. All handling runs inside emit on
 * the collecting coroutine.
 */
package app.collect

import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import app.albums.events.UpdateAlbumData
import app.data.SongData
import app.folder.UpdateFolderData
import app.player.ui.SeekComplete
import app.player.ui.SeekEvent
import app.player.ui.SeekProgress
import app.songs.AlbumItem
import app.songs.ArtistItem
import app.songs.FolderItem
import app.songs.FolderSongItem
import app.songs.GenreItem
import app.songs.PlaylistEntry
import app.songs.QueueSongDataModel
import app.songs.RecommendSongDataModel
import artists.ui.UpdateArtistsData
import com.pelnotra.music.app.R
import com.pelnotra.music.app.ui.activity.last_added.LastAddedActivity
import com.pelnotra.music.app.ui.activity.last_added.LastAddedViewModel
import com.pelnotra.music.app.ui.activity.main.albums.AlbumsViewModel
import com.pelnotra.music.app.ui.activity.main.albums.PageAlbums
import com.pelnotra.music.app.ui.activity.main.artist.ArtistViewModel
import com.pelnotra.music.app.ui.activity.main.artist.PageArtists
import com.pelnotra.music.app.ui.activity.main.folder.FolderViewModel
import com.pelnotra.music.app.ui.activity.main.folder.PageFolder
import com.pelnotra.music.app.ui.activity.main.for_you.ForYouViewModel
import com.pelnotra.music.app.ui.activity.main.for_you.PageForYou
import com.pelnotra.music.app.ui.activity.main.genres.GenresViewModel
import com.pelnotra.music.app.ui.activity.main.genres.PageGenres
import com.pelnotra.music.app.ui.activity.main.main.MainViewModel
import com.pelnotra.music.app.ui.activity.main.playlist.PagePlaylists
import com.pelnotra.music.app.ui.activity.main.songs.PageSongs
import com.pelnotra.music.app.ui.activity.most_player.MostPlayerActivity
import com.pelnotra.music.app.ui.activity.most_player.MostPlayedViewModel
import com.pelnotra.music.app.ui.activity.my_favorite.MyFavoriteActivity
import com.pelnotra.music.app.ui.activity.my_favorite.MyFavoriteViewModel
import com.pelnotra.music.app.ui.activity.playmusic.PlayMusicActivity
import com.pelnotra.music.app.ui.activity.playmusic.PlayMusicViewModel
import com.pelnotra.music.app.ui.activity.playmusic.lyric.PageLyricFragment
import com.pelnotra.music.app.ui.activity.playmusic.lyric.LyricViewModel
import com.pelnotra.music.app.ui.activity.playmusic.queue.PageQueueFragment
import com.pelnotra.music.app.ui.activity.playmusic.search_lyric.SearchLyricActivity
import com.pelnotra.music.app.ui.activity.playmusic.song.PageSongFragment
import com.pelnotra.music.app.ui.activity.playmusic.song.PageSongStyle1Fragment
import com.pelnotra.music.app.ui.activity.playmusic.song.PageSongStyle2Fragment
import com.pelnotra.music.app.ui.activity.playmusic.song.PageSongStyle3Fragment
import com.pelnotra.music.app.ui.activity.playmusic.song.PageSongStyle4ProFragment
import com.pelnotra.music.app.utils.gone
import com.pelnotra.music.app.utils.invisible
import com.pelnotra.music.app.utils.loadSongCover
import com.pelnotra.music.app.utils.visible
import databinding.AlbumsBinding
import databinding.FolderViewBinding2
import databinding.LastAddedBinding
import databinding.MostPlayerBinding
import databinding.MyFavoriteBinding
import databinding.PageArtistsBinding
import databinding.PageForYouBinding
import databinding.PageGenresBinding
import databinding.PagePlaylistsBinding
import databinding.PageSongBinding
import databinding.PageSongStyle1Binding
import databinding.PageSongStyle2Binding
import databinding.PageSongStyle3Binding
import databinding.PageSongStyle4Binding
import databinding.PageSongsBinding
import databinding.SearchLyricBinding
import app.action.favorite.FavoriteEvent
import app.action.favorite.OnGetSongs as MyFavoriteGetSongs
import app.action.favorite.OnTagChanged as MyFavoriteTagChanged
import app.action.favorite.RemoveSong
import foryou.ForYouPlaylistsState
import foryou.ForYouRecentState
import foryou.ForYouSongsState
import foryou.ForYouState
import genres.GenresState
import lyric.LyricLoaded
import lyric.LyricState
import mostplayed.MostPlayerAdded
import mostplayed.MostPlayerEvent
import mostplayed.MostPlayerRemoved
import mostplayed.MostPlayerReplaced
import playlist.DeletePlaylistEvent
import playlist.PlaylistEvent
import playlist.UpdatePlaylistData
import playlist.UpdatePlaylistName
import playmusic.BackPressed
import playmusic.MusicStateChanged
import playmusic.PlayMusicEvent
import queue.QueueEvent
import queue.QueueReplaced
import queue.QueueSongUpdated
import queue.QueueSongsRemoved
import result.AlbumResult
import result.ErrorResult
import result.LoadingResult
import result.ResultState
import searchlyric.CloseSearch
import searchlyric.LoadUrl
import searchlyric.SearchLyricEvent
import app.songs2.SongUpdated
import app.songs2.OnRemoveSongs
import app.songs2.SongsEvent
import app.songs2.SongsReplaced
import app.data.PlaylistWithSongListData
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.flow.FlowCollector

/**
 * A FlowCollector tied to one target and one kind code. The kind fixes the target type and the
 * value type that emit casts to. A mismatched pair throws ClassCastException at the first
 * emission. Any kind outside 0 to 28 falls to the final branch, which treats the target as a
 * PageSongStyle4ProFragment.
 */
internal class StateCollector(private val target: Any, private val kind: Int) : FlowCollector<Any?> {

    /**
     * Dispatches on kind and does all work inline, before the next value is delivered. The view
     * branches change views directly, so the flow must be collected on a thread that Android
     * allows to touch views.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // This is a non-null cast, so a null emission throws here instead of being
                // skipped.
                val event = value as SongEvent
                with(target as LastAddedActivity) {
                    when (event) {
                        is OnGetSongs -> {
                            // The list goes to the adapter before the binding is checked. A null
                            // contentBinding therefore still updates the list and only skips the
                            // visibility changes.
                            adapter.submitList(event.songList)
                            (contentBinding as LastAddedBinding?).let {
                                it?.let {
                                    // Emptiness is judged from the event's list. With 0 songs the
                                    // empty view shows, and btnMore is made invisible (it keeps
                                    // its layout space) and disabled so it takes no clicks. With 5
                                    // songs the reverse happens.
                                    if (event.songList.isEmpty() == true) {
                                        it.emptyView.visibility = View.VISIBLE
                                        it.btnMore.invisible()
                                        it.btnMore.isEnabled = false
                                    } else {
                                        it.emptyView.visibility = View.GONE
                                        it.btnMore.visible()
                                        it.btnMore.isEnabled = true
                                    }
                                }
                            }
                        }

                        is OnRemoveSong -> {
                            // Only the adapter changes here. The empty view and btnMore keep
                            // whatever the last OnGetSongs set, even if this removal leaves no
                            // songs.
                            adapter.removeSongs(event.songList)
                        }

                        is OnTagChanged -> {
                            // Replaces the adapter's entry for the event's newSong. Visibility is
                            // untouched.
                            adapter.replaceSong(event.newSong)
                        }
                    }
                }
            }

            1 -> {
                // Translates results for LastAddedViewModel into SongEvents on its uiEvents flow.
                // Only two result types produce an event.
                val songList = value as ResultState
                with(target as LastAddedViewModel) {
                    when (songList) {
                        is AlbumResult -> {
                            // An AlbumResult's songs are re-emitted unchanged, wrapped as
                            // OnRemoveSong.
                            uiEvents.emit(OnRemoveSong(songList.songs))
                        }

                        is ErrorResult -> {
                            // An ErrorResult's single song is re-emitted as OnTagChanged. Any
                            // other ResultState, such as LoadingResult, emits nothing.
                            uiEvents.emit(OnTagChanged(songList.song))
                        }

                        else -> {}
                    }
                }
            }

            2 -> {
                // Nullable cast, so the null case reaches the explicit check below instead of
                // failing in the cast.
                val albumDataList = value as UpdateAlbumData?
                with(target as PageAlbums) {
                    // A null emission throws out of emit into the collecting coroutine. Kinds 4
                    // and 6 behave the same, while kind 10 skips a null instead.
                    if (albumDataList == null) throw NoWhenBranchMatchedException()

                    val albumlist = albumDataList.albumList

                    // submitList replaces the whole list, and each album is wrapped in an
                    // AlbumItem for the adapter.
                    adapter.submitList(albumlist.map { AlbumItem(it) })

                    (binding as AlbumsBinding?)?.let {

                        // The empty label depends only on this emission's album list. With 0
                        // albums it shows, and with any albums it is gone.
                        if (albumlist.isEmpty()) {
                            it.emptyLabel.visible()
                        } else {
                            it.emptyLabel.gone()
                        }
                    }
                }
            }

            3 -> {
                val state = value as ResultState
                // The state's contents are never read. Each of the three result types just
                // triggers updateView, and the view-model kinds 5, 7, 9 and 11 do the same for
                // their own models.
                with(target as AlbumsViewModel) {
                    when (state) {
                        is AlbumResult -> {
                            updateView()
                        }

                        is ErrorResult -> {
                            updateView()
                        }

                        is LoadingResult -> {
                            updateView()
                        }
                    }
                }
            }

            4 -> {
                val artistEvent = value as UpdateArtistsData?
                with(target as PageArtists) {
                    if (artistEvent == null) throw NoWhenBranchMatchedException()

                    val artist = artistEvent.artistsList

                    // Each artist is wrapped in an ArtistItem. As with albums, the adapter is
                    // updated even when the binding is null.
                    adapter.submitList(artist.map { ArtistItem(it) })

                    (binding as PageArtistsBinding?)?.let {
                        // With no artists the empty label shows, and otherwise it is gone.
                        if (artist.isEmpty()) {
                            it.emptyLabel.visible()
                        } else {
                            it.emptyLabel.gone()
                        }
                    }

                }
            }

            5 -> {
                val state = value as ResultState
                with(target as ArtistViewModel) {
                    when (state) {
                        is AlbumResult -> {
                            updateView()
                        }

                        is ErrorResult -> {
                            updateView()
                        }

                        is LoadingResult -> {
                            updateView()
                        }
                    }
                }
            }

            6 -> {
                // Nullable cast checked below; a null emission throws
                // NoWhenBranchMatchedException.
                val data = value as UpdateFolderData?
                with(target as PageFolder) {
                    if (data == null) throw NoWhenBranchMatchedException()

                    val folderlist = data.folderDataList

                    (binding as FolderViewBinding2?)?.let {
                        // The count label uses folder_label only when there is exactly one folder.
                        // For 0 or 3 folders it uses folders_label. The count is passed as a
                        // string.
                        if (folderlist.size == 1) {
                            it.countLabel.text = getString(R.string.folder_label, folderlist.size.toString())
                        } else {
                            it.countLabel.text = getString(R.string.folders_label, folderlist.size.toString())
                        }

                        // The empty label is judged separately from the count, so 0 folders gives
                        // both the plural count label and a visible empty label.
                        if (folderlist.isEmpty()) {
                            it.emptyLabel.visible()
                        } else {
                            it.emptyLabel.gone()
                        }
                    }

                    // The adapter is updated after the binding work and whether or not the binding
                    // exists.
                    adapter.submitList(folderlist.map { FolderItem(it) })
                }
            }

            7 -> {
                val state = value as ResultState
                with(target as FolderViewModel) {
                    when (state) {
                        is AlbumResult -> {
                            updateView()
                        }

                        is ErrorResult -> {
                            updateView()
                        }

                        is LoadingResult -> {
                            updateView()
                        }
                    }
                }
            }

            8 -> {
                with(target as PageForYou) {
                    // Handles three ForYouState subtypes. Each one touches its own section of the
                    // page.
                    when (val state = value as ForYouState) {
                        is ForYouPlaylistsState -> {
                            (binding as PageForYouBinding?)?.let {
                                val songs = state.songs
                                if (songs.isEmpty()) {
                                    it.playlistsEmpty.gone()
                                } else {
                                    it.playlistsEmpty.visible()
                                    // Up to the first three songs are previewed. elementAtOrNull
                                    // returns null past the end, so lists of one or two songs do
                                    // not throw. With 2 songs, slots 1 and 2 are filled while slot
                                    // 3 and moreLabel become invisible.
                                    val song1 = songs.elementAtOrNull(0)
                                    val song2 = songs.elementAtOrNull(1)
                                    val song3 = songs.elementAtOrNull(2)
                                    it.recentBinding.let {
                                        if (song1 != null) {
                                            it.image1.loadSongCover(song1)
                                            it.image1.visible()
                                            it.title1.visible()
                                            // Each title is prefixed with its slot number, for
                                            // example "1. " followed by the song title.
                                            it.title1.text = "1. ${song1.title}"
                                        } else {
                                            // invisible rather than gone keeps the slot's space in
                                            // the layout. Clearing the text drops the title left
                                            // from an earlier emission.
                                            it.image1.invisible()
                                            it.title1.invisible()
                                            it.title1.text = ""
                                        }
                                        if (song2 != null) {
                                            it.image2.loadSongCover(song2)
                                            it.image2.visible()
                                            it.title2.visible()
                                            it.title2.text = "2. ${song2.title}"
                                        } else {
                                            it.image2.invisible()
                                            it.title2.invisible()
                                            it.title2.text = ""
                                        }
                                        if (song3 != null) {
                                            it.image3.loadSongCover(song3)
                                            it.image3.visible()
                                            it.title3.visible()
                                            it.title3.text = "3. ${song3.title}"
                                            // moreLabel is tied to the third slot alone, so it
                                            // shows for exactly 3 songs as well as for 10.
                                            it.moreLabel.visible()
                                            it.moreLabel.text = "..."
                                        } else {
                                            it.image3.invisible()
                                            it.title3.invisible()
                                            it.title3.text = ""
                                            it.moreLabel.invisible()
                                            it.moreLabel.text = ""
                                        }
                                    }
                                }
                            }
                        }

                        is ForYouRecentState -> {
                            (binding as PageForYouBinding?)?.let {
                                // An empty recent list hides the whole recent container. The
                                // adapter below still receives the empty list, which clears the
                                // old rows.
                                if (state.songs.isEmpty()) {
                                    it.recentContainer.gone()
                                } else {
                                    it.recentContainer.visible()
                                }
                            }

                            // Each recent song is wrapped in a FolderSongItem before submission.
                            recentAdapter.submitList(state.songs.map {
                                FolderSongItem(it)
                            })
                        }

                        is ForYouSongsState -> {
                            val songs = state.songs

                            // With no songs, the header and more button are hidden and the default
                            // big cover is loaded. The songs adapter is not resubmitted in this
                            // case.
                            if (state.songs.isEmpty()) {
                                (binding as PageForYouBinding?)?.let {
                                    it.songsHeader.gone()
                                    it.songsLarge.visible()
                                    it.songsEmpty.gone()
                                    // Glide loads the bundled drawable with disk caching disabled.
                                    // requireContext throws if the fragment is no longer attached,
                                    // so this runs only while the fragment has a context.
                                    Glide.with(requireContext()).load(R.drawable.cover_song_default_big)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE).into(it.cover.image as AppCompatImageView)
                                    it.moreButton.gone()
                                }
                            } else {
                                (binding as PageForYouBinding?)?.let {
                                    if (songs.count() > 3) {
                                        it.songsLarge.gone()
                                        it.songsSmall.gone()
                                    } else {
                                        it.songsSmall.visible()
                                        it.songsLarge.gone()
                                    }
                                    it.songsLarge.gone()
                                    it.songsEmpty.visible()
                                    it.songsHeader.visible()

                                    it.songsRecycler.run {
                                        // A new grid is installed on every emission. Because the
                                        // orientation is HORIZONTAL, the span count is the number
                                        // of rows. 1 song gives 1 row, 2 songs give 2 rows, and 7
                                        // songs give 3 rows. A count of 0 cannot reach here.
                                        layoutManager = GridLayoutManager(
                                            requireContext(),
                                            when (songs.count()) {
                                                1 -> 1
                                                2 -> 2
                                                else -> 3
                                            },
                                            GridLayoutManager.HORIZONTAL,
                                            false
                                        )
                                    }
                                }

                                // Songs are wrapped as RecommendSongDataModel. The more button is
                                // shown through a second null-safe access, so it is skipped if the
                                // binding is gone.
                                adapter.submitList(songs.map { RecommendSongDataModel(it) })
                                (binding as PageForYouBinding?)?.moreButton?.visible()
                            }
                        }
                    }
                }
            }

            9 -> {
                val state = value as ResultState
                with(target as ForYouViewModel) {
                    when (state) {
                        is AlbumResult -> {
                            updateView()
                        }

                        is ErrorResult -> {
                            updateView()
                        }

                        is LoadingResult -> {
                            updateView()
                        }
                    }
                }
            }

            10 -> {
                val genreevent = value as GenresState?
                with(target as PageGenres) {
                    // Unlike kinds 2, 4 and 6, a null GenresState is ignored without an exception.
                    if (genreevent != null) {
                        val genre = genreevent.dataList

                        // Each genre is wrapped in a GenreItem, and the adapter is updated before
                        // the binding check.
                        adapter.submitList(genre.map { GenreItem(it) })

                        (binding as PageGenresBinding?)?.let {

                            // Singular genre_label for exactly one genre, plural genres_label
                            // otherwise, including zero.
                            if (genre.size == 1) {
                                it.countLabel.text = getString(R.string.genre_label, genre.size.toString())
                            } else {
                                it.countLabel.text = getString(R.string.genres_label, genre.size.toString())
                            }
                            // The empty label is shown for 0 genres and hidden otherwise,
                            // independent of the count label above.
                            if (genre.isEmpty()) {
                                it.emptyLabel.visible()
                            } else {
                                it.emptyLabel.gone()
                            }
                        }
                    }
                }
            }

            11 -> {
                val state = value as ResultState
                with(target as GenresViewModel) {
                    when (state) {
                        is AlbumResult -> {
                            updateView()
                        }

                        is ErrorResult -> {
                            updateView()
                        }

                        is LoadingResult -> {
                            updateView()
                        }
                    }
                }
            }

            12 -> {
                // Only ErrorResult is acted on, and only to refresh the song currently held by
                // MainViewModel.
                val songResult = value as ResultState
                with(target as MainViewModel) {
                    when (songResult) {
                        is ErrorResult -> {
                            // Nothing happens when currentSong has no value. The song is replaced
                            // only on an id match. With a current id of 7, a result for id 7
                            // replaces it, and a result for id 9 leaves it alone.
                            currentSong.value?.let { song ->
                                if (song.id == songResult.song.id) {
                                    currentSong.value = songResult.song
                                }
                            }
                        }
                        else -> {}
                    }
                }
            }

            13 -> {
                val event = value as PlaylistEvent
                with(target as PagePlaylists) {
                    when (event) {
                        is UpdatePlaylistData -> {
                            // Builds one PlaylistEntry per element. The cast throws if any element
                            // is not a PlaylistWithSongListData. songCount is the list size,
                            // duration is the sum of the song durations (120 and 95 give 215; an
                            // empty playlist gives 0), and coverPath comes from the first song,
                            // falling back to orEmpty when there are no songs.
                            val items = event.dataList.map {
                                it as PlaylistWithSongListData
                                PlaylistEntry(
                                    playlist = it.playlistData,
                                    songCount = it.songDataList.size,
                                    duration = it.songDataList.sumOf { song -> song.duration },
                                    cover = it.coverSong,
                                    coverPath = it.songDataList.firstOrNull()?.songPath.orEmpty()
                                )
                            }

                            adapter.submitList(items)

                            (binding as PagePlaylistsBinding?)?.let {
                                // The list and the empty view are set as opposites, so exactly one
                                // of them is visible after an update.
                                it.playlistsList.isVisible = items.isNotEmpty()
                                it.emptyView.isVisible = items.isEmpty()
                            }
                        }

                        is UpdatePlaylistName -> {
                            // Casts the adapter's current items to ArrayList; a different list
                            // type throws here. The lookup runs first so that an unknown
                            // playlistId does nothing.
                            val current = adapter.items as ArrayList<PlaylistEntry>
                            val index = current.indexOfFirst { it.playlist.playlistId == event.playlistId }
                            if (index >= 0) {
                                // Builds a new list instead of mutating. The matching entry gets a
                                // copied playlist with the new name, while its id and creation
                                // time are carried over explicitly. Other entries are reused as
                                // they are.
                                val newList = current.map {
                                    if (it.playlist.playlistId == event.playlistId) {
                                        it.copy(
                                            playlist = it.playlist.copy(
                                                playlistName = event.newName,
                                                playlistId = it.playlist.playlistId,
                                                timeCreated = it.playlist.timeCreated,
                                            )
                                        )
                                    } else {
                                        it
                                    }
                                }
                                adapter.submitList(newList)
                                // After the new list is submitted, the row at the first matching
                                // index is told to rebind.
                                adapter.notifyItemChanged(index)
                            }
                        }

                        is DeletePlaylistEvent -> {
                            // This branch mutates the adapter's own list in place instead of
                            // submitting a new one. The removal is then announced with
                            // notifyItemRemoved so that the row animates out.
                            val current = adapter.items as ArrayList<PlaylistEntry>
                            val index = current.indexOfFirst { it.playlist.playlistId == event.playlistId }
                            if (index >= 0) {
                                // Only the first entry with this playlistId is removed.
                                current.removeAt(index)
                                adapter.notifyItemRemoved(index)
                            }

                            (binding as PagePlaylistsBinding?)?.let {
                                if (current.isEmpty()) {
                                    it.emptyView.isVisible = true
                                    it.playlistsList.isVisible = false
                                } else {
                                    it.emptyView.isVisible = false
                                    it.playlistsList.isVisible = true
                                }
                            }
                        }
                    }
                }
            }

            14 -> {
                with(target as PageSongs) {
                    val events = value as SongsEvent
                    when (events) {
                        is OnRemoveSongs -> {
                            // An OnRemoveSongs event removes its songs from the adapter; emptiness is
                            // judged from the adapter's list afterwards.
                            adapter.removeSongs(events.songList)

                            if (adapter.list.isEmpty()) {
                                // showEmptyState covers the empty case. A non-empty list hides the
                                // empty view and shows the recycler.
                                showEmptyState()
                            } else {
                                (binding as PageSongsBinding?)?.let {
                                    it.emptyView.gone()
                                    it.songsRecycler.visible()
                                }
                            }
                        }

                        is SongUpdated -> {
                            // Casts the adapter's list to ArrayList<SongData>. Every element whose
                            // id matches the event is swapped for the event's song, and a fresh
                            // list is submitted. An id with no match resubmits an equal list.
                            adapter.submitList((adapter.list as ArrayList<SongData>).map {
                                if (it.id == events.song.id) {
                                    events.song
                                } else {
                                    it
                                }
                            })
                        }

                        is SongsReplaced -> {
                            // Emptiness here is judged from the event's list, not from the
                            // adapter's list as in OnRemoveSongs.
                            adapter.submitList(events.songList)

                            if (events.songList.isEmpty()) {
                                showEmptyState()
                            } else {
                                (binding as PageSongsBinding?)?.let {
                                    it.emptyView.gone()
                                    it.songsRecycler.visible()
                                }
                            }
                        }
                    }
                }
            }

            15 -> {
                with(target as MostPlayedViewModel) {
                    // Translates results into MostPlayerEvents on the mostPlayed flow. AlbumResult
                    // carries its song list into MostPlayerAdded, ErrorResult carries its song
                    // into MostPlayerRemoved, and any other state emits nothing.
                    when (val state = value as ResultState) {
                        is AlbumResult -> {
                            mostPlayed.emit(MostPlayerAdded(state.songs))
                        }

                        is ErrorResult -> {
                            mostPlayed.emit(MostPlayerRemoved(state.song))
                        }

                        else -> {}
                    }
                }
            }

            16 -> {
                with(target as MostPlayerActivity) {
                    val songEvent = value as MostPlayerEvent
                    when (songEvent) {
                        is MostPlayerAdded -> {
                            // MostPlayerAdded takes its songs out of the adapter. Neither this
                            // branch nor the next touches the empty view.
                            adapter.removeSongs(songEvent.songs)
                        }

                        is MostPlayerRemoved -> {
                            // MostPlayerRemoved replaces the adapter's entry for its song instead
                            // of removing it.
                            adapter.replaceSong(songEvent.song)
                        }

                        is MostPlayerReplaced -> {
                            // A full replacement applies the same empty-view and btnMore rules as
                            // kind 0, judged from the event's songs.
                            adapter.submitList(songEvent.songs)
                            (contentBinding as MostPlayerBinding?).let {
                                it?.let {
                                    if (songEvent.songs.isEmpty()) {
                                        it.emptyView.visibility = View.VISIBLE
                                        it.btnMore.invisible()
                                        it.btnMore.isEnabled = false
                                    } else {
                                        it.emptyView.visibility = View.GONE
                                        it.btnMore.visible()
                                        it.btnMore.isEnabled = true
                                    }
                                }
                            }
                        }

                    }
                }
            }

            17 -> {
                with(target as MyFavoriteActivity) {
                    // The favorite events are imported under aliases so that they do not clash
                    // with the OnGetSongs and OnTagChanged used by kinds 0 and 1.
                    val favoriteEvent = value as FavoriteEvent
                    when (favoriteEvent) {
                        is MyFavoriteGetSongs -> {
                            adapter.submitList(favoriteEvent.songList)
                            (contentBinding as MyFavoriteBinding?).let {
                                it?.let {
                                    // With no favorites, the empty view shows and btnMore is
                                    // invisible and disabled. With some favorites, the reverse
                                    // happens.
                                    if (favoriteEvent.songList.isEmpty()) {
                                        it.emptyView.visibility = View.VISIBLE
                                        it.btnMore.invisible()
                                        it.btnMore.isEnabled = false
                                    } else {
                                        it.emptyView.visibility = View.GONE
                                        it.btnMore.visible()
                                        it.btnMore.isEnabled = true
                                    }
                                }
                            }
                        }

                        is RemoveSong -> {
                            // After the removal, emptiness is judged from the adapter's remaining
                            // list. Removing the last favorite therefore shows the empty view,
                            // unlike kind 0's removal branch.
                            adapter.removeSongs(favoriteEvent.songList)
                            (contentBinding as MyFavoriteBinding?).let {
                                it?.let {
                                    if (adapter.list.isEmpty()) {
                                        it.emptyView.visibility = View.VISIBLE
                                        it.btnMore.invisible()
                                        it.btnMore.isEnabled = false
                                    } else {
                                        it.emptyView.visibility = View.GONE
                                        it.btnMore.visible()
                                        it.btnMore.isEnabled = true
                                    }
                                }
                            }
                        }

                        is MyFavoriteTagChanged -> {
                            // A tag change only replaces the adapter's song; visibility stays as
                            // it was.
                            adapter.replaceSong(favoriteEvent.newSong)
                        }
                    }

                }
            }

            18 -> {
                with(target as MyFavoriteViewModel) {
                    // Translates results into FavoriteEvents on the favorites flow: AlbumResult
                    // becomes RemoveSong with its songs, and ErrorResult becomes a tag change for
                    // its song. Any other state emits nothing.
                    when (val songList = value as ResultState) {
                        is AlbumResult -> {
                            favorites.emit(RemoveSong(songList.songs))
                        }

                        is ErrorResult -> {
                            favorites.emit(MyFavoriteTagChanged(songList.song))
                        }

                        else -> {}
                    }
                }
            }

            19 -> {
                val event = value as PlayMusicEvent
                with(target as PlayMusicActivity) {
                    when (event) {
                        is BackPressed -> {
                            // A BackPressed event is handled as if the user pressed back.
                            onBackPressed()
                        }

                        is MusicStateChanged -> {
                            // The UI is refreshed first. Then the song that musicController
                            // reports at this moment is shown, not one carried by the event.
                            refreshUi()
                            showSong(musicController.getCurrentSong())
                        }
                    }
                }
            }

            20 -> {
                val songResult = value as ResultState
                with(target as PlayMusicViewModel) {
                    when (songResult) {
                        is ErrorResult -> {
                            // Same rule as kind 12, but applied to playingSong. A null value or a
                            // different id leaves it unchanged.
                            playingSong.value?.let { song ->
                                if (song.id == songResult.song.id) {
                                    playingSong.value = songResult.song
                                }
                            }
                        }
                        else -> {}
                    }
                }
            }

            21 -> with(target as PageLyricFragment) {
                // The value is a nullable playback time. Null emissions are dropped, and every
                // other value is passed to updateProgress.
                val currentTime = value as Float?

                currentTime?.let { currentTime ->
                    updateProgress(currentTime)
                }
            }

            22 -> {
                with(target as LyricViewModel) {
                    // Only LyricLoaded triggers onLyricLoaded, and its contents are not read. A
                    // null value throws because of the non-null cast.
                    when (value as LyricState) {
                        is LyricLoaded -> {
                            onLyricLoaded()
                        }

                        else -> {}
                    }
                }
            }

            23 -> {
                with(target as PageQueueFragment) {
                    val queueEvent = value as QueueEvent
                    when (queueEvent) {
                        is QueueReplaced -> {
                            // A full replacement wraps each song in a QueueSongDataModel and
                            // submits the new list.
                            adapter.submitList(queueEvent.songs.map { QueueSongDataModel(it) })
                        }

                        is QueueSongsRemoved -> {
                            // Removes songs in place, one at a time. Each index is looked up after
                            // the earlier removals, so every notification matches the list at that
                            // moment. With items A, B, C and removals A and C, A goes from index 0
                            // and then C goes from index 1. Items are matched by equality of
                            // songData, and only the first match per listed song is removed.
                            val items = adapter.items as ArrayList<QueueSongDataModel>
                            queueEvent.songs.forEach { song ->
                                val index = items.indexOfFirst { it.songData == song }
                                if (index != -1) {
                                    items.removeAt(index)
                                    adapter.notifyItemRemoved(index)
                                }
                            }
                        }

                        is QueueSongUpdated -> {
                            // Matches by id, not by equality, and replaces every matching position
                            // in place. Assigning by index keeps the list size, so the iteration
                            // is not disturbed. Each changed row is notified separately.
                            val items = adapter.items as ArrayList<QueueSongDataModel>
                            items.forEachIndexed { index, item ->
                                if (item.songData.id == queueEvent.song.id) {
                                    items[index] = QueueSongDataModel(queueEvent.song)
                                    adapter.notifyItemChanged(index)
                                }
                            }
                        }
                    }
                }
            }

            24 -> {
                with(target as SearchLyricActivity) {
                    // LoadUrl loads the address into the web view only if the binding exists.
                    // CloseSearch finishes the activity.
                    val event = value as SearchLyricEvent
                    when (event) {
                        is LoadUrl -> {
                            (contentBinding as SearchLyricBinding?)?.lyricWebView?.loadUrl(event.url)
                        }

                        is CloseSearch -> {
                            finish()
                        }
                    }
                }
            }

            25 -> {
                with(target as PageSongFragment) {
                    val event = value as SeekEvent

                    // The progress value is applied as it arrives, with no scaling, unlike the
                    // final branch, which multiplies it by 100.
                    when (event) {
                        is SeekProgress -> {
                            (binding as PageSongBinding?)?.seekBar?.setProgress(event.progress, false)
                        }

                        is SeekComplete -> {
                            // Only this fragment reacts to SeekComplete. The style 1 to 3 and
                            // style 4 fragments ignore it.
                            onSeekComplete()
                        }
                    }
                }
            }

            26 -> {
                with(target as PageSongStyle1Fragment) {
                    val event = value as SeekEvent

                    when (event) {
                        is SeekProgress -> {
                            (binding as PageSongStyle1Binding?)?.seekBar?.setProgress(event.progress, false)
                        }

                        is SeekComplete -> {}
                    }
                }
            }

            27 -> {
                with(target as PageSongStyle2Fragment) {
                    val event = value as SeekEvent

                    when (event) {
                        is SeekProgress -> {
                            (binding as PageSongStyle2Binding?)?.seekBar?.setProgress(event.progress, false)
                        }

                        is SeekComplete -> {}
                    }
                }
            }

            28 -> {
                with(target as PageSongStyle3Fragment) {
                    val event = value as SeekEvent

                    when (event) {
                        is SeekProgress -> {
                            (binding as PageSongStyle3Binding?)?.seekBar?.setProgress(event.progress, false)
                        }

                        is SeekComplete -> {}
                    }
                }
            }

            else -> {
                // This branch catches every kind not listed above, not only kind 28's successor,
                // and casts the target accordingly.
                with(target as PageSongStyle4ProFragment) {
                    val event = value as SeekEvent

                    when (event) {
                        is SeekProgress -> {
                            (binding as PageSongStyle4Binding?)?.let {
                                // Progress is ignored until the fragment reports isReady. Both
                                // bars then receive the value scaled by 100. toInt() drops any
                                // fraction toward zero, so a progress of 0.456 gives 45.6 to the
                                // waveform and 45 to the seek bar.
                                if (isReady) {
                                    it.waveformSeekBar.setProgress(event.progress * 100)
                                    // Logs each accepted progress value at debug level under the
                                    // tag "TAG".
                                    Log.d("TAG", "observeData: ${event.progress}")
                                    it.seekBar.setProgress((event.progress * 100).toInt())
                                }
                            }
                        }

                        is SeekComplete -> {}
                    }
                }
            }
        }
    }
}
