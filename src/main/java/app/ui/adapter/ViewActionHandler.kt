/*
 * Routes many unrelated UI callbacks through one class: each instance stores a caseId fixed at
 * construction plus two untyped references, target and owner, and invoke casts those and its
 * single argument p1 to the types that branch expects before acting. The branches cover selection
 * changes in list adapters, count observers that update text and visibility, player style and
 * theme choice, search and select-songs actions, and forwarding list item clicks to an adapter's
 * payload callback. Because every cast is unchecked, the caseId and the order of target and owner
 * must match the branch used, or invoke throws ClassCastException.
 */
package app.ui.adapter

import android.util.Log
import android.view.View
import androidx.lifecycle.Lifecycle
import app.adapters.SwitchAction
import app.ads.InterstitialManager
import analytics.Analytics
import app.data.FolderData
import app.data.SongData
import app.data.ThemeItem
import app.databinding.MainActivityBinding
import app.databinding.MusicPlayerStyleBinding
import app.databinding.PageSongStyle6ProBinding
import app.databinding.PageSongsBinding
import app.databinding.PageVideosBinding
import app.databinding.SearchViewBinding
import app.databinding.SelectSongsBinding
import app.listeners.ServiceAction
import app.main.actions.ShuffleAllAction
import app.musicplayer.actions.AddFavoriteAction
import app.musicplayer.actions.AddToQueueAction
import app.musicplayer.actions.HideMusicAction
import app.musicplayer.actions.PlayNextAction
import app.musicplayer.actions.PlaySongListAction
import app.playlist.RemoveSongFromPlaylist
import app.prefs.AppPreferences
import app.search.events.PlaySongEvent
import app.songs.MenuItemState
import app.songs.ThemeAdapter
import app.ui.adapter2.MultiTypeItemAdapter
import app.ui.adapter2.SearchTabDataModel
import com.pelnotra.music.app.R
import com.pelnotra.music.app.model.BottomSheetMenuItem
import com.pelnotra.music.app.ui.activity.PayWallPlacement
import com.pelnotra.music.app.ui.activity.ThemesActivity
import com.pelnotra.music.app.ui.activity.main.MainPageData
import com.pelnotra.music.app.ui.activity.main.main.MainActivity
import com.pelnotra.music.app.ui.activity.main.songs.PageSongs
import com.pelnotra.music.app.ui.activity.main.video.PageVideos
import com.pelnotra.music.app.ui.activity.music_player_style_setting.MusicPlayerStyleActivity
import com.pelnotra.music.app.ui.activity.music_player_style_setting.MusicStyle
import com.pelnotra.music.app.ui.activity.playmusic.MusicPageData
import com.pelnotra.music.app.ui.activity.playmusic.song.PageSongStyle6ProFragment
import com.pelnotra.music.app.ui.activity.playmusic.song.PageSongViewModel
import com.pelnotra.music.app.ui.activity.search.SearchActivity
import com.pelnotra.music.app.ui.activity.search.SearchCallback
import com.pelnotra.music.app.ui.activity.search.compoents.SearchTab
import com.pelnotra.music.app.ui.activity.select_songs.SelectSongsActivity
import com.pelnotra.music.app.ui.activity.view_playlist.ViewPlaylistActivity
import com.pelnotra.music.app.ui.dialog.AddToPlaylistBottomSheet
import com.pelnotra.music.app.ui.dialog.DeleteMusicDialog
import com.pelnotra.music.app.ui.dialog.SongSelectMoreDialog
import com.pelnotra.music.app.utils.ActivityNavigator
import kotlin.jvm.internal.Ref

/**
 * Shared callback that runs one of several click / observer handlers, chosen by [caseId].
 */
class ViewActionHandler(val caseId: Int, val target: Any?, val owner: Any?) : mb.b_2 {
    /**
     * Dispatches on caseId. p1 is the event value: a View for clicks, a count or item for
     * observers. The result is Unit for every branch.
     */
    override fun invoke(p1: Any?): Any {
        when (caseId) {
            // Tab selection for MainPageData. Selection changes only when a different instance is
            // clicked (identity comparison). Each item's page value is passed as its adapter
            // position, so both the old and the new rows are redrawn before the adapter's source
            // callback receives the new page.
            0 -> {
                val data = target as MainPageData
                val adapter = owner as SelectableListAdapter
                val v = p1 as View
                val oldSelected = adapter.selected as MainPageData
                if (data !== oldSelected) {
                    adapter.selected = data
                    // The old row is notified through the saved oldSelected, because
                    // adapter.selected has already been overwritten on the line above.
                    adapter.notifyItemChanged(oldSelected.page)
                    adapter.notifyItemChanged((adapter.selected as MainPageData).page)
                    (adapter.source as mb.b_2).invoke(data)
                }
            }

            // Shuffle click. Nothing happens when there is no current song, so the analytics
            // event, the preference mark and hiding the indicator only occur when a shuffle is
            // actually dispatched.
            2 -> {
                val act = target as MainActivity
                val b = owner as MainActivityBinding
                val view = p1 as View
                val song = act.getViewModel().currentSong.value
                if (song != null) {
                    Analytics.logEvent("shuffle")
                    AppPreferences.markShufflePlayContainerClicked()
                    b.shuffleIndicator.visibility = View.GONE
                    act.getViewModel().handleAction(ShuffleAllAction(song))
                }
            }

            // Song count observer. Exactly 1 picks the singular string and any other number,
            // including 0, picks the plural; for example 5 gives get_songs filled with "5".
            3 -> {
                val b = target as PageSongsBinding
                val frag = owner as PageSongs
                val count = p1 as Int?
                if (count == null || count != 1) {
                    b.tvSongCount.text = frag.requireContext().getString(R.string.get_songs, count.toString())
                } else {
                    b.tvSongCount.text = frag.requireContext().getString(R.string.get_song, count.toString())
                }
            }

            // Video count observer with three outcomes. 0 hides the content and picks the plural
            // string, 1 shows the content with the singular string, and any other value shows the
            // content with the plural string; the empty view is hidden in the last two cases.
            4 -> {
                val b = target as PageVideosBinding
                val frag = owner as PageVideos
                val count = p1 as Int?
                if (count != null && count == 0) {
                    b.tvVideoCount.text = frag.requireContext().getString(R.string.get_videos, count.toString())
                    b.videoContent.visibility = View.GONE
                    // With a count of 0 the empty view appears only when permission is granted;
                    // otherwise content and empty view are both GONE.
                    if (frag.isPermissionGranted()) {
                        b.emptyView.visibility = View.VISIBLE
                    } else {
                        b.emptyView.visibility = View.GONE
                    }
                } else if (count != null && count == 1) {
                    b.tvVideoCount.text = frag.requireContext().getString(R.string.get_video, count.toString())
                    b.videoContent.visibility = View.VISIBLE
                    b.emptyView.visibility = View.GONE
                } else {
                    b.tvVideoCount.text = frag.requireContext().getString(R.string.get_videos, count.toString())
                    b.videoContent.visibility = View.VISIBLE
                    b.emptyView.visibility = View.GONE
                }
            }

            // Applies the player style currently shown in the pager. A pager position outside
            // MusicStyle.entries falls back to STYLE_MUSIC1, so for example a position of -1 still
            // yields a valid style.
            5 -> {
                val b = target as MusicPlayerStyleBinding
                val act = owner as MusicPlayerStyleActivity
                val it = p1 as View
                val currentItem = b.stylePager.currentItem
                val style = currentItem.let {
                    if (it >= 0 && it < MusicStyle.entries.size) {
                        MusicStyle.entries[it]
                    } else {
                        MusicStyle.STYLE_MUSIC1
                    }
                }
                // A locked style is stored in pendingStyle before the paywall is launched instead
                // of being applied; an unlocked style is applied at once.
                if (style.isLocked(AppPreferences.isAdsAllowed())) {
                    act.pendingStyle = style
                    act.mOpenPayWallActivityLauncher.launch(PayWallPlacement.MusicPlayerStyle)
                    Log.e("openPayWallActivity", "setupOnClick: $currentItem")
                } else {
                    act.applyStyle(style)
                }
            }

            // Same selection logic as the MainPageData branch, applied to MusicPageData: identity
            // check, redraw both rows by page, then notify the source callback.
            6 -> {
                val data = target as MusicPageData
                val adapter = owner as SelectableListAdapter
                val v = p1 as View
                val oldSelected = adapter.selected as MusicPageData
                if (data !== oldSelected) {
                    adapter.selected = data
                    adapter.notifyItemChanged(oldSelected.page)
                    adapter.notifyItemChanged((adapter.selected as MusicPageData).page)
                    (adapter.source as mb.b_2).invoke(data)
                }
            }

            // Current-song observer for the style 6 page. An empty data value skips the cover,
            // text and animation update, but the song indicator below is still set.
            7 -> {
                val frag = target as PageSongStyle6ProFragment
                val vm = owner as PageSongViewModel
                val data = p1 as SongData
                if (data.data.isNotEmpty()) {
                    val b = frag.binding as PageSongStyle6ProBinding?
                    if (b != null) {
                        ActivityNavigator.loadSongIcon(b.imageCover, data)
                        b.tvTitle.text = data.title
                        b.tvArtist.text = data.artist
                        // The song counts as not playing while the fragment is below RESUMED, so
                        // the rotation is paused on a page that is not in front.
                        var isPlaying = vm.isPlaying.value == true
                        if (isPlaying) {
                            if (!frag.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                                isPlaying = false
                            }
                        }
                        // Cancel followed by start restarts the rotation for the new song; pausing
                        // right after start keeps it still when not playing.
                        frag.rotationAnimator.cancel()
                        frag.rotationAnimator.start()
                        if (!isPlaying) {
                            frag.rotationAnimator.pause()
                        }
                    }
                }
                // isSong chooses between VISIBLE and INVISIBLE, so the indicator keeps its space
                // in the layout either way.
                if (data.isSong) {
                    (frag.binding!! as PageSongStyle6ProBinding).songIndicator.visibility = View.VISIBLE
                } else {
                    (frag.binding!! as PageSongStyle6ProBinding).songIndicator.visibility = View.INVISIBLE
                }
            }

            // Search result click. The play event is dispatched, onSongClicked runs and the
            // keyboard is hidden first; afterwards the SearchCallback runs either through
            // InterstitialManager, wrapped in a SwitchAction, or directly when interstitial breaks
            // are not allowed.
            8 -> {
                val act = target as SearchActivity
                val b = owner as SearchViewBinding
                val data = p1 as SongData
                act.getViewModel().dispatch(PlaySongEvent(data))
                act.onSongClicked()
                ActivityNavigator.hideKeyboard(b.searchInput)
                val callback = SearchCallback(act)
                if (AppPreferences.isInterBreakAllowed) {
                    InterstitialManager.instance.showInterstitialOrRun(
                        act,
                        SwitchAction(callback, 11)
                    )
                } else {
                    callback.invoke()
                }
            }

            // Search tab selection. Unlike the page-based branches, row positions are found by
            // scanning items for a matching tab.
            9 -> {
                val newSelected = target as SearchTab
                val adapter = owner as SelectableListAdapter
                val items = adapter.items as ArrayList<SearchTabDataModel>
                val v = p1 as View
                if (newSelected !== adapter.selected) {
                    // ✅ tìm old
                    val oldSelected = adapter.selected
                    // The old index is looked up before selected is overwritten. A result of -1
                    // means the tab is not in items and that row's notify is skipped.
                    var oldIndex = -1
                    for ((i, it) in items.withIndex()) {
                        if (it.tab == oldSelected) { oldIndex = i; break }
                    }

                    // ✅ update selected
                    adapter.selected = newSelected

                    // ✅ tìm new
                    var newIndex = -1
                    // The index search matches with equals (==), while the change test above uses
                    // identity (!==).
                    for ((i, it) in items.withIndex()) {
                        if (it.tab == newSelected) { newIndex = i; break }
                    }

                    if (oldIndex >= 0) adapter.notifyItemChanged(oldIndex)
                    if (newIndex >= 0) adapter.notifyItemChanged(newIndex)

                    (adapter.source as mb.b_2).invoke(newSelected)
                }
            }

            // Handles an option chosen in the SongSelectMoreDialog held in an ObjectRef. The
            // dialog is dismissed first if it is set, each option acts on
            // adapter.getSelectedSongs(), and options not listed are ignored.
            10 -> {
                val dialog = target as Ref.ObjectRef<SongSelectMoreDialog?>
                val act = owner as SelectSongsActivity
                val adapter = act.songAdapter // EqualizerAdapter
                val action = p1 as BottomSheetMenuItem

                dialog.element?.dismiss()
                when (action) {
                    BottomSheetMenuItem.AddToFavorite -> {
                        act.getViewModel().handleAction(AddFavoriteAction(adapter.getSelectedSongs()))
                        // The toast count comes from a second getSelectedSongs() call; for example
                        // 3 selected songs give add_selected_songs_to_favorite filled with "3".
                        val message =
                            act.getString(R.string.add_selected_songs_to_favorite, adapter.getSelectedSongs().size.toString())
                        ActivityNavigator.showToast(act, message)
                    }
                    BottomSheetMenuItem.AddToPlaylist -> {
                        adapter.getSelectedSongs()
                        AddToPlaylistBottomSheet(null, adapter.getSelectedSongs(), 6, false)
                            .show(act.g(), "SongAddToPlayListDialog")
                    }
                    BottomSheetMenuItem.AddToQueue -> {
                        act.getViewModel().handleAction(AddToQueueAction(adapter.getSelectedSongs()))
                    }
                    BottomSheetMenuItem.Delete -> {
                        DeleteMusicDialog(adapter.getSelectedSongs()).show(act.g(), "DeleteMusicDialog")
                    }
                    BottomSheetMenuItem.HideMusic -> {
                        // HideMusic also passes the adapter's list type along with the selected
                        // songs.
                        act.getViewModel().handleAction(HideMusicAction(adapter.getSelectedSongs(), adapter.getListType()))
                    }
                    BottomSheetMenuItem.Play -> {
                        act.getViewModel().handleAction(PlaySongListAction(adapter.getSelectedSongs()))
                    }
                    BottomSheetMenuItem.PlayNext -> {
                        act.getViewModel().handleAction(PlayNextAction(adapter.getSelectedSongs()))
                    }
                    else -> Unit
                }
            }

            // Selection count observer. The check-all icon shows as checked only when the count
            // equals the number of items; for example 10 of 10 gives ic_check_all and 4 of 10
            // gives ic_un_check_all.
            11 -> {
                val act = target as SelectSongsActivity
                val b = owner as SelectSongsBinding
                val selectedCount = p1 as Int?
                val myAdapter = act.songAdapter
                val listSong = myAdapter.items as ArrayList<*>
                if (selectedCount == null || selectedCount != listSong.size) {
                    b.checkAllIcon.setImageResource(R.drawable.ic_un_check_all)
                } else {
                    b.checkAllIcon.setImageResource(R.drawable.ic_check_all)
                }
                // The action views are read from act.binding, which may be null; in that case only
                // the icon is updated and the action views stay as they were.
                val contentBinding = act.binding as SelectSongsBinding?
                if (selectedCount == null || selectedCount != 0) {
                    if (contentBinding != null) {
                        val viewList = listOf(
                            contentBinding.actionDelete,
                            contentBinding.actionAddToPlaylist,
                            contentBinding.actionPlay,
                            contentBinding.actionMore
                        )
                        for (view in viewList) {
                            view.isEnabled = true
                            view.alpha = 1.0f
                        }
                    }
                } else {
                    if (contentBinding != null) {
                        val viewList = listOf(
                            contentBinding.actionDelete,
                            contentBinding.actionAddToPlaylist,
                            contentBinding.actionPlay,
                            contentBinding.actionMore
                        )
                        for (view in viewList) {
                            view.isEnabled = false
                            view.alpha = 0.5f
                        }
                    }
                }
            }

            // Removes the song captured in owner from the playlist, not the SongData passed in p1.
            25 -> {
                val activity = target as ViewPlaylistActivity
                val song = owner as SongData
                val it = p1 as SongData
                activity.getViewModel().onEvent(RemoveSongFromPlaylist(song))
            }

            // Menu row click: the item's menuItem, not the MenuItemState itself, is forwarded to
            // the adapter's payload callback.
            26 -> {
                val adapter = target as MultiTypeItemAdapter
                val item = owner as MenuItemState
                val view = p1 as View
                (adapter.payload as mb.b_2).invoke(item.menuItem)
            }

            // Theme click, acted on only when the adapter has a listener. The theme id is written
            // to both the activity and its adapter, and the whole list is redrawn because the
            // previously selected row's position is not tracked here; applySelectedTheme runs
            // last.
            27 -> {
                val vh = target as ThemeAdapter
                val item = owner as ThemeItem
                val p1 = p1 as View
                val listener = vh.listener as ServiceAction?
                if (listener != null) {
                    val activity = listener.activity as ThemesActivity
                    activity.selectedTheme = item.id
                    activity.adapterTheme.selectedTheme = item.id
                    activity.adapterTheme.notifyDataSetChanged()
                    activity.applySelectedTheme()
                }
            }

            // Folder row click: the FolderData is forwarded unchanged to the adapter's payload
            // callback.
            28 -> {
                val adapter = target as MultiTypeItemAdapter
                val item = owner as FolderData
                val view = p1 as View
                (adapter.payload as mb.b_2).invoke(item)
            }

            else -> {
                // Any other caseId is treated as a song row click. setClickToSong(true) is stored
                // before the song is handed to the payload callback.
                val adapter = target as MultiTypeItemAdapter
                val item = owner as SongData
                val p1 = p1 as View
                AppPreferences.setClickToSong(true)
                (adapter.payload as mb.b_2).invoke(item)
            }
        }
        return Unit
    }

}
