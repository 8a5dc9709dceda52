/*
 * Routes values from many app flows to screens, dialogs and view models through one FlowCollector
 * class. Each FlowDispatcher holds a source object and an integer kind, both fixed at
 * construction. emit switches on the kind, casts the value and the source to the types that branch
 * expects, then acts on the source: it updates adapters and bindings, re-emits into event flows,
 * reloads data, or shows and dismisses dialogs. Several view model branches turn ja.ResultState
 * values into event types that other branches here handle. Whoever builds the dispatcher decides
 * which kind, source and flow go together, and a mismatch fails with ClassCastException on the
 * first emitted value.
 */
package app.player.ui

import com.pelnotra.music.R
import com.pelnotra.music.app.ui.activity.playmusic.song.PageSongStyle5ProFragment
import com.pelnotra.music.app.ui.activity.playmusic.song.PageSongViewModel
import com.pelnotra.music.app.ui.activity.recent.RecentPlayedActivity
import com.pelnotra.music.app.ui.activity.recent.RecentPlayerViewModel
import com.pelnotra.music.app.ui.activity.scan_song.ScanMusicActivity
import com.pelnotra.music.app.ui.activity.scan_song.SelectFromScanedSongsActivity
import com.pelnotra.music.app.ui.activity.search.SearchActivity
import com.pelnotra.music.app.ui.activity.search.SearchViewModel
import com.pelnotra.music.app.ui.activity.select_songs.SelectSongsActivity
import com.pelnotra.music.app.ui.activity.select_songs.SelectSongsViewModel
import com.pelnotra.music.app.ui.activity.view_album.ViewAlbumActivity
import com.pelnotra.music.app.ui.activity.view_artist.ViewArtistActivity
import com.pelnotra.music.app.ui.activity.view_folder.ViewFolderActivity
import com.pelnotra.music.app.ui.activity.view_folder.ViewFolderViewModel
import com.pelnotra.music.app.ui.activity.view_grenres.ViewGenreActivity
import com.pelnotra.music.app.ui.activity.view_grenres.ViewGenresViewModel
import com.pelnotra.music.app.ui.activity.view_playlist.ViewPlaylistActivity
import com.pelnotra.music.app.ui.dialog.SongCreateNewPlaylistDialog
import com.pelnotra.music.app.utils.ActivityNavigator
import app.songs.AlbumItem
import kotlinx.coroutines.flow.FlowCollector
import s7.ActivityLauncher
import com.pelnotra.music.app.utils.gone
import com.pelnotra.music.app.utils.hide
import com.pelnotra.music.app.utils.show

/**
 * Single collector shared by many flows; [kind] selects the branch that
 * handles an emitted value against [source].
 */
class FlowDispatcher(
    @JvmField val source: Any,
    @JvmField val kind: Int,
) : FlowCollector<Any?> {

    /**
     * The kind never changes after construction, so every emission from one flow takes the same
     * branch. Most branches cast both value and source before doing anything else, so a wrongly
     * paired dispatcher throws before it has any side effect.
     */
    override suspend fun emit(value: Any?) {
        // Each kind routes a different flow's emissions to the source object.
        when (kind) {
            // The same ja.ResultState subtypes mean different things in different branches. Here
            // an ErrorResult carries a single song and an AlbumResult carries a list of songs.
            KIND_PAGE_SONG_ACTIVITY_STATE -> {
                // PageSongViewModel
                val state = value as ja.ResultState
                // The cast runs before the when, so any state type is rejected here if the source
                // is not a PageSongViewModel, even states that would fall to else.
                val vm = source as PageSongViewModel
                when (state) {
                    is ja.ErrorResult -> {
                        // Refresh the current song when it was the one updated.
                        vm.songState.value?.let {
                            // If songState has no value, let skips this block and nothing is
                            // posted.
                            val current = it
                            // Songs are matched by id, not by equality, so an edited copy of the
                            // playing song still replaces the stored one.
                            if (current.id == state.song.id) vm.songState.postValue(state.song)
                        }
                    }
                    is ja.AlbumResult -> {
                        // Pause when the current song is in the emitted list.
                        val cur = vm.songState.value
                        // contains uses equals on the list elements. When songState is null, the
                        // check passes only if the list itself holds a null.
                        if (state.songs.contains(cur)) {
                            vm.musicController.pause()
                        }
                    }
                    else -> Unit
                }
            }
            // Converts results into V9 events instead of touching views. An AlbumResult becomes a
            // removal of its whole song list, an ErrorResult becomes an addition wrapped in a
            // one-item list, and other states are dropped.
            KIND_RECENT_PLAYER_FRAGMENT_STATE -> {
                // RecentPlayerViewModel
                val state = value as ja.ResultState
                val vm = source as RecentPlayerViewModel
                when (state) {
                    is ja.AlbumResult -> vm.events.emit(V9.RecentRemoved(state.songs))
                    is ja.ErrorResult -> vm.events.emit(V9.RecentAdded(listOf(state.song)))
                    else -> Unit
                }
            }
            KIND_RECENT_PLAYED_EVENTS -> {
                // RecentPlayedActivity
                val event = value as V9.RecentEvent
                // The items are handed to the adapter before the binding is checked, so a null
                // binding still updates the list but leaves the empty view and button untouched.
                val activity = source as RecentPlayedActivity
                when (event) {
                    is V9.RecentLoaded -> {
                        activity.adapter.setItems(event.items)
                        val binding = activity.binding
                        if (binding != null) {
                            val emptyView = binding.emptyView
                            val moreButton = binding.btnMore
                            // The empty view and the more button are always toggled together. An
                            // empty list shows the placeholder and hides and disables the button,
                            // and any non-empty list reverses all three.
                            if (event.items.isEmpty()) {
                                emptyView.visibility = android.view.View.VISIBLE
                                moreButton.hide()
                                moreButton.isEnabled = false
                            } else {
                                emptyView.visibility = android.view.View.GONE
                                moreButton.show()
                                moreButton.isEnabled = true
                            }
                        }
                    }
                    is V9.RecentAdded -> {
                        // Each song is passed to replaceSong on its own. RecentAdded events built
                        // by the branch above hold exactly one song.
                        event.items.forEach(activity.adapter::replaceSong)
                    }
                    is V9.RecentRemoved -> {
                        activity.adapter.removeSongs(event.items)
                    }
                }
            }
            // Handles every emission the same way, since there is no inner when.
            KIND_SCAN_MUSIC_ACTIVITY_EVENTS -> {
                // ScanMusicActivity.
                val event = value as W9.ScanCompleteEvent
                val activity = source as ScanMusicActivity
                // The scanned songs are set on the shared holder before the launch call, so they
                // are already in place when SelectFromScanedSongsActivity is started.
                ja.SongUpdateHolder.instance.setSongs(event.songs)
                ActivityLauncher.launch(activity, SelectFromScanedSongsActivity::class.java)
            }
            KIND_QUEUE_SONG_MORE_DIALOG -> {
                // QueueSongMoreDialog.
                val action = value as app.action.ReservedAbstract
                val dialog = source as com.pelnotra.music.app.ui.dialog.QueueSongMoreDialog
                // Only these two action types do anything; any other ReservedAbstract value passes
                // through with no effect.
                when (action) {
                    is app.action.OnRemoveFromQueue -> dialog.onRemove(action.songData)
                    is app.action.QueueDismissAction -> dialog.dismiss()
                }
            }
            KIND_SONG_CREATE_NEW_PLAYLIST_DIALOG -> {
                // SongCreateNewPlaylistDialog — dismisses the dialog on create.
                val action = value
                // Unlike most branches, value is type-checked rather than cast, so a non-matching
                // value is ignored instead of throwing. The source is cast only when the check
                // passes.
                if (action is app.action.SongCreateAction)
                    (source as SongCreateNewPlaylistDialog).f(false, false, false)
            }
            KIND_PLAYER_STYLE5_FRAGMENT -> {
                // PageSongStyle5ProFragment.
                val event = value as SeekEvent
                val fragment = source as PageSongStyle5ProFragment
                // SeekComplete is accepted but does nothing; only progress updates reach the view.
                when (event) {
                    is SeekProgress -> {
                        val binding = fragment.binding
                        if (binding != null) {
                            // The false argument turns off the progress animation, so the bar
                            // jumps straight to the new position. Nothing happens while the
                            // fragment has no binding.
                            binding.seekBar.setProgress(event.progress, false)
                        }
                    }
                    is SeekComplete -> Unit
                }
            }
            KIND_COLLECT_SELECT_SONGS_VM -> {
                // SelectSongsViewModel.
                val state = value as ja.ResultState
                val vm = source as SelectSongsViewModel
                // Turns ja.ResultState values into the Z9 events that the SelectSongsActivity
                // branch below consumes. An AlbumResult becomes SelectionChanged with the whole
                // list, an ErrorResult becomes SelectionRemoved with one song.
                when (state) {
                    is ja.AlbumResult -> vm.events.emit(Z9.SelectionChanged(state.songs))
                    is ja.ErrorResult -> vm.events.emit(Z9.SelectionRemoved(state.song))
                    else -> Unit
                }
            }
            KIND_SELECT_FRAGMENT_DISPATCH -> {
                // SelectSongsActivity.
                val event = value as Z9.SelectEvent
                val activity = source as SelectSongsActivity
                val adapter = activity.adapter
                when (event) {
                    is Z9.SelectionRemoved -> adapter.replaceSong(event.song)
                    is Z9.SelectionChanged -> if (event.songs.size == adapter.items.size) {
                        activity.onBackPressed()
                    } else {
                        adapter.removeSongs(event.songs)
                        // The delta is negative, so the selected-count total drops by exactly the
                        // number of songs removed.
                        activity.getViewModel().dispatch(Z9.UpdateNumberSongSelectedAction(-event.songs.size))
                    }
                }
            }
            KIND_SEARCH_VIEW_MODEL_FAVOURITE -> {
                // SearchViewModel.
                val state = value as ja.ResultState
                val vm = source as SearchViewModel
                // Both result types rerun the current query, so the search results follow any
                // change. Other states are ignored.
                when (state) {
                    is ja.AlbumResult -> vm.loadSearchResults(vm.query)
                    is ja.ErrorResult  -> vm.loadSearchResults(vm.query)
                    else               -> Unit
                }
            }
            KIND_SEARCH_ACTIVITY_EVENTS -> {
                // SearchActivity.
                val event = value as X9.SearchEvent
                val activity = source as SearchActivity
                when (event) {
                    is X9.SearchCompleteEvent -> {
                        // A null binding returns from emit entirely; since this is the last
                        // statement, nothing else is skipped.
                        val binding = activity.binding ?: return
                        val data = event.result

                        // A result counts as empty only when the song, artist and album lists are
                        // all empty. If any one has entries, the results path is taken.
                        if (data.songList.isEmpty() && data.artistList.isEmpty() && data.albumList.isEmpty()) {
                            // A non-empty query with no hits gets the no-result layout, while an
                            // empty query goes back to the initial empty state.
                            if (activity.query.isNotEmpty()) {
                                val acc = activity.binding
                                if (acc != null) {
                                    // The section titles are rebuilt from the query and the
                                    // localized labels, with the query passed to highlight
                                    // alongside a "- " prefixed label.
                                    acc.songsTitle.value.text = activity.highlight(
                                        activity.query,
                                        "- " + activity.getString(R.string.songs)
                                    )
                                    acc.artistsTitle.value.text = activity.highlight(
                                        activity.query,
                                        "- " + activity.getString(R.string.artists)
                                    )
                                    // The three containers are kept mutually exclusive: here only
                                    // noResultContainer is visible, and the results path below
                                    // shows only resultsContainer.
                                    acc.noResultContainer.show()
                                    acc.emptyContainer.gone()
                                    acc.resultsContainer.gone()
                                }
                            } else {
                                activity.showEmptyState()
                            }
                        } else {
                            val acc = activity.binding
                            if (acc != null) {
                                acc.resultsContainer.show()
                                acc.emptyContainer.gone()
                                acc.noResultContainer.gone()
                            }
                            // showResults runs after the containers are switched, so the data is
                            // bound into a container that is already visible.
                            activity.showResults(data)
                        }
                    }
                    is X9.SearchCleared -> activity.showEmptyState()
                }
            }
            KIND_VIEW_ARTIST_ACTIVITY_EVENTS -> {
                // ViewArtistActivity.
                val event = value as ba.ArtistEvent
                val activity = source as ViewArtistActivity
                // Added and removed songs go to artistAdapter, while loaded albums are wrapped one
                // by one in AlbumItem and set on songAdapter.
                when (event) {
                    is ba.ArtistSongAdded -> activity.artistAdapter.addSong(event.song)
                    is ba.ArtistSongRemoved  -> activity.artistAdapter.removeSong(event.song)
                    is ba.ArtistSongsLoaded   -> activity.songAdapter.setItems(event.albums.map(::AlbumItem))
                }
            }
            KIND_VIEW_ALBUM_ACTIVITY_EVENTS -> {
                // ViewAlbumActivity.
                val event = value as aa.AlbumEvent
                val activity = source as ViewAlbumActivity
                when (event) {
                    is aa.AlbumSongAdded -> activity.adapter.addSong(event.value)
                    is aa.AlbumItemsState  -> {
                        // After the removal, an adapter with zero items closes the activity. For
                        // example, removing the last 2 of 2 songs finishes the screen, while
                        // removing 2 of 5 keeps it open with 3.
                        activity.adapter.removeSongs(event.songs)
                        if (activity.adapter.items.size == 0) activity.finish()
                    }
                }
            }
            KIND_VIEW_FOLDER_ACTIVITY_EVENTS -> {
                // ViewFolderActivity.
                val event = value as ca.FolderEvent
                val activity = source as ViewFolderActivity
                val adapter = activity.adapter
                when (event) {
                    is ca.FolderSongsLoaded -> {
                        val binding = activity.binding
                        if (binding != null) {
                            val countView = binding.countText
                            // Only a count of exactly SONG_SINGLE uses the singular string. A
                            // count of 0 uses the plural, so 1 gives x_song with "1" and 0 gives
                            // x_songs with "0". The count is passed as a String argument.
                            countView.text = if (event.data.size == SONG_SINGLE) {
                                activity.getString(R.string.x_song, event.data.size.toString())
                            } else {
                                activity.getString(R.string.x_songs, event.data.size.toString())
                            }
                        }
                        // Items are set before the size check, so an empty load clears the adapter
                        // and then finishes the activity.
                        adapter.setItems(event.data)
                        if (event.data.size == 0) activity.finish()
                    }
                    is ca.FolderSongRemoved -> adapter.replaceSong(event.song)
                }
            }
            KIND_VIEW_FOLDER_VIEWMODEL_FAVOURITE -> {
                // ViewFolderViewModel.
                val state = value as ja.ResultState
                val vm = source as ViewFolderViewModel
                when (state) {
                    is ja.AlbumResult -> vm.initData(vm.folderPath.value ?: "")
                    is ja.ErrorResult  -> vm.itemsFlow.emit(ca.FolderSongRemoved(state.song))
                    else               -> Unit
                }
            }
            KIND_VIEW_GENRE_ACTIVITY_EVENTS -> {
                // ViewGenreActivity.
                val event = value as app.genre.listener.OnGetSongList
                val activity = source as ViewGenreActivity
                // The adapter is filled even when the binding is null; only the count label
                // depends on the binding.
                activity.adapter.setItems(event.songList)
                val binding = activity.binding
                if (binding != null) {
                    val countView = binding.countText
                    // Uses the same singular and plural rule as the folder branch, so only a list
                    // of exactly one song reads as singular.
                    countView.text = if (event.songList.size == SONG_SINGLE) {
                        activity.getString(R.string.x_song, event.songList.size.toString())
                    } else {
                        activity.getString(R.string.x_songs, event.songList.size.toString())
                    }
                }
            }
            KIND_VIEW_GENRE_VIEWMODEL_FAVOURITE -> {
                // ViewGenresViewModel.
                val state = value as ja.ResultState
                val vm = source as ViewGenresViewModel
                when (state) {
                    is ja.AlbumResult -> vm.initData(vm.genreName.value ?: "")
                    is ja.ErrorResult  -> vm.initData(vm.genreName.value ?: "")
                    else               -> Unit
                }
            }
            KIND_VIEW_PLAYLIST_ACTIVITY_EVENTS -> {
                // ViewPlaylistActivity.
                val event = value as app.playlist.PlaylistEvent
                val activity = source as ViewPlaylistActivity
                when (event) {
                    is app.playlist.OnDeleteSong -> {
                        val adapter = activity.adapter
                        val binding = activity.binding
                        // The whole deletion path sits inside the binding check, so with a null
                        // binding the adapter keeps the deleted songs as well.
                        if (binding != null) {
                            adapter.removeSongs(event.songList)
                            // The count is read from the adapter after the removal. For example,
                            // deleting 4 of 5 songs leaves 1 and shows the singular string.
                            val items = adapter.items
                            binding.countText.text = if (items.size == SONG_SINGLE) {
                                activity.getString(R.string.x_song, items.size.toString())
                            } else {
                                activity.getString(R.string.x_songs, items.size.toString())
                            }
                            // Refresh the cover from the top song (or fall back
                            // to the default cover when the playlist is empty).
                            val top = items.firstOrNull()
                            if (top != null) {
                                // The with block puts the ViewPlaylistActivity companion in scope
                                // as a receiver for the loadCover call on this activity instance.
                                with(ViewPlaylistActivity) { activity.loadCover(top) }
                            } else {
                                // An emptied playlist has no top song, so the default thumbnail is
                                // shown in place of a cover.
                                binding.cover.setImageResource(R.drawable.thumbnail_default)
                            }
                        }
                    }
                    is app.playlist.SetSongList -> {
                        val adapter = activity.adapter
                        val binding = activity.binding
                        if (binding != null) {
                            val cover = binding.cover
                            val countView = binding.countText
                            // The adapter is filled, the count is written and the cover is chosen
                            // from the event's list before its visibility is decided.
                            adapter.setItems(event.songList)
                            countView.text = if (event.songList.size == SONG_SINGLE) {
                                activity.getString(R.string.x_song, event.songList.size.toString())
                            } else {
                                activity.getString(R.string.x_songs, event.songList.size.toString())
                            }
                            val top = event.songList.firstOrNull()
                            if (top != null) {
                                with(ViewPlaylistActivity) { activity.loadCover(top) }
                            } else {
                                binding.cover.setImageResource(R.drawable.thumbnail_default)
                            }
                            // For an empty list, the default thumbnail set just above is then
                            // hidden together with the cover view.
                            if (event.songList.isEmpty()) {
                                cover.hide()
                            } else {
                                cover.show()
                            }
                        }
                    }
                    is app.playlist.PlaylistClosed -> activity.finish()
                    is app.playlist.OnTagChanged -> {
                        // Replace the edited song, then refresh the cover from the top song.
                        val adapter = activity.adapter
                        // The cover always follows whatever song is first in the adapter after the
                        // replacement. If the adapter is empty, the cover is left as it was.
                        adapter.replaceSong(event.newSong)
                        adapter.items.firstOrNull()?.let {
                            with(ViewPlaylistActivity) { activity.loadCover(it) }
                        }
                    }
                }
            }
            KIND_ADD_TO_PLAYLIST_BOTTOMSHEET -> {
                // AddToPlaylistBottomSheet.
                val action = value as app.action.AddToPlaylistAction
                // The value is already cast to AddToPlaylistAction, so this check always passes
                // and every emission dismisses the sheet.
                when (action) {
                    is app.action.AddToPlaylistAction ->
                        (source as com.pelnotra.music.app.ui.dialog.AddToPlaylistBottomSheet).dismiss()
                }
            }
            KIND_ALBUM_MORE_DIALOG -> {
                // AlbumMoreDialog.
                val action = value as app.action.AlbumMoreAction
                val dialog = source as com.pelnotra.music.app.ui.dialog.AlbumMoreDialog
                when (action) {
                    is app.action.AlbumDismissAction -> dialog.dismiss()
                    is app.action.ShowAddToPlaylist2  -> {
                        // The bottom sheet is attached to the activity's fragment manager, not to
                        // this dialog, and is shown before the dialog is dismissed. This way
                        // requireActivity is called while the dialog is still attached; it throws
                        // IllegalStateException when the fragment has no activity.
                        com.pelnotra.music.app.ui.dialog.AddToPlaylistBottomSheet(
                            null, action.songList, 6, false
                        ).show(dialog.requireActivity().supportFragmentManager, "AddToAlbumBottomSheet")
                        dialog.dismiss()
                    }
                    is app.action.DeleteAlbum -> com.pelnotra.music.app.ui.dialog.DeleteMusicDialog(action.songList)
                        .show(dialog.requireActivity().supportFragmentManager, "DeleteMusicDialog")
                }
            }
            KIND_ARTIST_MORE_DIALOG -> {
                // ArtistsMoreDialog.
                val action = value as app.action.ArtistMoreAction
                val dialog = source as com.pelnotra.music.app.ui.dialog.ArtistsMoreDialog
                when (action) {
                    is app.action.ArtistDismissAction -> dialog.dismiss()
                    is app.action.ArtistAddAction -> {
                        com.pelnotra.music.app.ui.dialog.AddToPlaylistBottomSheet(
                            null, action.songList, 6, false
                        ).show(dialog.requireActivity().supportFragmentManager, "AddToArtistsBottomSheet")
                        dialog.dismiss()
                    }
                    is app.action.ArtistDeleteAction -> com.pelnotra.music.app.ui.dialog.DeleteMusicDialog(action.songList)
                        .show(dialog.requireActivity().supportFragmentManager, "DeleteMusicDialog")
                    is app.action.ArtistDismissWithCallbackAction -> {
                        // The dialog is dismissed first, and only then is the callback invoked.
                        dialog.dismiss()
                        dialog.onDismissCallback.invoke()
                    }
                }
            }
            KIND_EDIT_LYRIC_DIALOG -> {
                // EditLyricSongDialog.
                val action = value as app.action.EditLyricAction
                val dialog = source as com.pelnotra.music.app.ui.dialog.EditLyricSongDialog
                when (action) {
                    is app.action.EditLyricAction -> {
                        // The saved song goes to the callback before the dialog closes, so the
                        // caller gets it even though the dialog then goes away.
                        dialog.onSaved.invoke(action.song)
                        dialog.dismiss()
                    }
                }
            }
            KIND_FOLDER_MORE_DIALOG -> {
                // FolderMoreDialog.
                val action = value as app.action.FolderMoreAction
                val dialog = source as com.pelnotra.music.app.ui.dialog.FolderMoreDialog
                when (action) {
                    is app.action.FolderDismissAction -> dialog.dismiss()
                    is app.action.ShowAddToPlaylist -> {
                        com.pelnotra.music.app.ui.dialog.AddToPlaylistBottomSheet(
                            null, action.songList.filterIsInstance<app.data.SongData>(), 6, false
                        ).show(dialog.requireActivity().supportFragmentManager, "AddToFolderBottomSheet")
                        dialog.dismiss()
                    }
                    is app.action.DeleteFolder -> com.pelnotra.music.app.ui.dialog.DeleteMusicDialog(action.songList.filterIsInstance<app.data.SongData>())
                        .show(dialog.requireActivity().supportFragmentManager, "DeleteMusicDialog")
                }
            }
            KIND_GENRES_MORE_DIALOG -> {
                // GenresMoreDialog.
                val action = value as app.action.GenresMoreAction
                val dialog = source as com.pelnotra.music.app.ui.dialog.GenresMoreDialog
                when (action) {
                    is app.action.GenresDismissAction -> dialog.dismiss()
                    is app.action.ShowAddToPlaylistSongs -> {
                        com.pelnotra.music.app.ui.dialog.AddToPlaylistBottomSheet(
                            null, action.songList, 6, false
                        ).show(dialog.requireActivity().supportFragmentManager, "AddToGenresBottomSheet")
                        dialog.dismiss()
                    }
                    is app.action.DeleteGenres -> com.pelnotra.music.app.ui.dialog.DeleteMusicDialog(action.songList)
                        .show(dialog.requireActivity().supportFragmentManager, "DeleteMusicDialog")
                }
            }
            KIND_GROUP_SONGS_MORE_DIALOG -> {
                // GroupSongsMoreFragment.
                val action = value as app.action.SongAddAction
                val dialog = source as com.pelnotra.music.app.ui.dialog.GroupSongsMoreFragment
                when (action) {
                    is app.action.SongAddAction -> {
                        // This dialog stays open after showing the sheet, since no dismiss follows
                        // here.
                        com.pelnotra.music.app.ui.dialog.AddToPlaylistBottomSheet(
                            null, action.songs, 6, false
                        ).show(
                            dialog.requireActivity().supportFragmentManager, "SongAddToPlayListDialog"
                        )
                    }
                }
            }
            KIND_PLAYER_BOTTOMSHEET_PLAYSTATE -> {
                // PlayerBottomSheet.
                val event = value as Q9.PlayMusicEvent
                val bottomSheet = source as com.pelnotra.music.app.ui.dialog.PlayerBottomSheet
                when (event) {
                    is Q9.MusicStateChanged -> {
                        // The play state is refreshed first. The song to bind is the view model's
                        // playing song, and only when that is null is the controller's current
                        // song used.
                        bottomSheet.refreshPlayState()
                        val current = bottomSheet.viewModel
                            .playingSong.value
                            ?: bottomSheet.mMusicController.getCurrentSong()
                        bottomSheet.bindSong(current)
                    }
                    is Q9.BackPressed -> Unit
                }
            }
            KIND_PLAYLIST_MORE_MENU_SHEET -> {
                // PlaylistMoreMenuSheet.
                val action = value as app.action.PlaylistMoreAction
                val dialog = source as com.pelnotra.music.app.ui.dialog.PlaylistMoreMenuSheet
                when (action) {
                    is app.action.PlaylistDismissAction -> dialog.dismiss()
                    is app.action.PlaylistDeletedAction -> {
                        // The toast text is a fixed literal rather than a string resource.
                        ActivityNavigator.showToast(
                            dialog.requireContext(),
                            "Delete playlist success"
                        )
                        dialog.dismiss()
                    }
                    is app.action.PlaylistAddAction -> {
                        // Unlike the other add-to-playlist paths, this one passes the playlist
                        // name and 4 instead of null and 6.
                        com.pelnotra.music.app.ui.dialog.AddToPlaylistBottomSheet(
                            dialog.getPlaylistName(),
                            action.songList,
                            4,
                            false
                        ).show(dialog.requireActivity().supportFragmentManager, "AddToPlaylistBottomSheet")
                        dialog.dismiss()
                    }
                }
            }
            else -> {
                // SongInformationDialog.
                val state = value as ja.ResultState
                // Every kind without its own branch ends up here, including 5 and 16 and any
                // out-of-range number. The source must then be a SongInformationDialog and the
                // value a ja.ResultState, or the casts throw.
                val dialog = source as com.pelnotra.music.app.ui.dialog.SongInformationDialog
                when (state) {
                    is ja.ErrorResult -> if (state.song.id == dialog.song.id) {
                        val song = state.song
                        ActivityNavigator.loadImage(dialog.requireBinding().cover, song)
                        dialog.requireBinding().title.text = song.title
                    }
                    else                      -> Unit
                }
            }
        }
    }

    /**
     * The companion is private, so outside callers cannot name these constants and must pass the
     * matching integer values themselves when constructing a dispatcher.
     */
    private companion object {
        /**
         * The count at which singular strings are used; the folder, genre and playlist count
         * labels all use it.
         */
        const val SONG_SINGLE = 1

        /**
         * Kinds run without gaps from 0 to 28. 5 and 16 have no branch in emit, so they are
         * handled by its else branch.
         */
        const val KIND_PLAYER_STYLE5_FRAGMENT             = 0
        const val KIND_PAGE_SONG_ACTIVITY_STATE           = 1
        const val KIND_RECENT_PLAYED_EVENTS               = 2
        const val KIND_RECENT_PLAYER_FRAGMENT_STATE       = 3
        const val KIND_SCAN_MUSIC_ACTIVITY_EVENTS         = 4
        const val KIND_SESSION_DATA                       = 5
        const val KIND_SEARCH_ACTIVITY_EVENTS             = 6
        const val KIND_SEARCH_VIEW_MODEL_FAVOURITE        = 7
        const val KIND_COLLECT_SELECT_SONGS_VM            = 8
        const val KIND_SELECT_FRAGMENT_DISPATCH           = 9
        const val KIND_VIEW_ALBUM_ACTIVITY_EVENTS         = 10
        const val KIND_VIEW_ARTIST_ACTIVITY_EVENTS        = 11
        const val KIND_VIEW_FOLDER_ACTIVITY_EVENTS        = 12
        const val KIND_VIEW_FOLDER_VIEWMODEL_FAVOURITE    = 13
        const val KIND_VIEW_GENRE_ACTIVITY_EVENTS         = 14
        const val KIND_VIEW_GENRE_VIEWMODEL_FAVOURITE     = 15
        const val KIND_WINDOW_LAYOUT                      = 16
        const val KIND_VIEW_PLAYLIST_ACTIVITY_EVENTS      = 17
        const val KIND_ADD_TO_PLAYLIST_BOTTOMSHEET        = 18
        const val KIND_ALBUM_MORE_DIALOG                  = 19
        const val KIND_ARTIST_MORE_DIALOG                 = 20
        const val KIND_EDIT_LYRIC_DIALOG                  = 21
        const val KIND_FOLDER_MORE_DIALOG                 = 22
        const val KIND_GENRES_MORE_DIALOG                 = 23
        const val KIND_GROUP_SONGS_MORE_DIALOG            = 24
        const val KIND_PLAYER_BOTTOMSHEET_PLAYSTATE       = 25
        const val KIND_PLAYLIST_MORE_MENU_SHEET           = 26
        const val KIND_QUEUE_SONG_MORE_DIALOG             = 27
        const val KIND_SONG_CREATE_NEW_PLAYLIST_DIALOG    = 28
    }

}
