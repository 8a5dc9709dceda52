/*
 * Routes one callback to one of five handlers chosen by kind: video menu actions on a video page,
 * song menu actions from the play screen or from the player bottom sheet, a rating score from the
 * rate dialog, and song actions on the hidden songs screen. Each instance holds a Ref.ObjectRef to
 * the dialog in self, plus two context values whose types depend on kind. invoke casts these back
 * before acting. The menu branches dismiss the held dialog first, then act on the chosen
 * BottomSheetMenuItem through player events, dialogs or activity launches, and every branch
 * returns Unit.
 */
package H7

import D4.EntryPointHolder
import K9.PlaySongsEvent
import android.os.Bundle
import android.view.View
import com.pelnotra.music.R
import com.pelnotra.music.app.model.BottomSheetMenuItem
import com.pelnotra.music.app.ui.activity.driver_mode.DriverModeActivity
import com.pelnotra.music.app.ui.activity.edit_tag.EditTagActivity
import com.pelnotra.music.app.ui.activity.equalizer.EqualizerActivity
import com.pelnotra.music.app.ui.activity.hidden_songs.HiddenSongActivity
import com.pelnotra.music.app.ui.activity.main.video.PageVideos
import com.pelnotra.music.app.ui.activity.main.video.VideoDeleteCallback
import com.pelnotra.music.app.ui.activity.playmusic.PlayMusicActivity
import com.pelnotra.music.app.ui.activity.view_album.ViewAlbumActivity
import com.pelnotra.music.app.ui.activity.view_artist.ViewArtistActivity
import com.pelnotra.music.app.ui.dialog.DeleteMusicDialog
import com.pelnotra.music.app.ui.dialog.DeleteVideoDialog
import com.pelnotra.music.app.ui.dialog.InfoVideoDialog
import com.pelnotra.music.app.ui.dialog.NewRateDialog
import com.pelnotra.music.app.ui.dialog.PlaySongMoreDialog
import com.pelnotra.music.app.ui.dialog.PlayerBottomSheet
import com.pelnotra.music.app.ui.dialog.SongInformationDialog
import com.pelnotra.music.app.ui.dialog.SongMoreDialog
import com.pelnotra.music.app.ui.dialog.VideoMoreDialog
import com.pelnotra.music.app.utils.ActivityNavigator
import app.prefs.AppPreferences
import app.data.SongData
import app.data.VideoItem
import app.events.PlayHiddenSongAction
import app.events.StopHiddenSong
import app.events.UnhideSongAction
import mb.Action
import mb.Callback1
import analytics.Analytics
import s7.ActivityLauncher
import t3.AlbumUiEvent
import i9.HiddenSongBinding
import java.io.Serializable
import kotlin.jvm.internal.Ref
import com.facebook.appevents.c_2
import com.bumptech.glide.d_2

/** Menu, rating and preference callbacks, selected by [kind]. */
class MenuActionHandler private constructor(
    @JvmField val kind: Int,
    @JvmField val self: Serializable,
    @JvmField val arg1: Any?,
    @JvmField val arg2: Any?,
) : mb.Callback1 {

    /**
     * This public constructor moves the ref into self, so MenuActionHandler(2, activity, song,
     * ref) stores kind=2, self=ref, arg1=activity and arg2=song. Ref.ObjectRef is Serializable,
     * which lets the private constructor type self that way.
     */
    constructor(kind: Int, arg1: Any?, arg2: Any?, ref: Ref.ObjectRef<*>) : this(kind, ref, arg1, arg2)

    /**
     * input is a BottomSheetMenuItem for kinds 1, 2, 3 and the fallback, and an Int score for kind
     * 4. A value of the wrong type fails with ClassCastException at the casts, before any dialog
     * is dismissed.
     */
    override fun invoke(input: Any?): Any? {
        when (kind) {
            1 -> {
                val dialogRef = self as Ref.ObjectRef<VideoMoreDialog?>
                val fragment = arg1 as PageVideos
                val videoItem = arg2 as VideoItem
                val action = input as BottomSheetMenuItem
                // element is read when invoke runs, not at construction, so a dialog stored into
                // the ref after this handler was built is the one closed. A null element just
                // skips dismissal.
                dialogRef.element?.dismiss()
                return Unit.also {
                    when (action) {
                        BottomSheetMenuItem.Play -> fragment.playVideo(videoItem)
                        BottomSheetMenuItem.Delete -> {
                            // The fragment's pending list is set before the confirm dialog is
                            // shown, and VideoDeleteCallback is given the same fragment and video.
                            fragment.pendingDeleteVideos = d_2.s(videoItem)
                            DeleteVideoDialog()
                            DeleteVideoDialog().apply {
                                this.onDeleteConfirmed = VideoDeleteCallback(fragment, videoItem)
                            }.show(fragment.childFragmentManager, "DeleteVideoDialog")
                        }
                        BottomSheetMenuItem.Information -> {
                            InfoVideoDialog(videoItem).show(fragment.childFragmentManager, "InfoVideoDialog")
                        }
                        BottomSheetMenuItem.PlayAsAudio -> {
                            // The chosen video and the rest of the queue both go through c_2.q.
                            // The rest is the adapter's items minus every item sharing the chosen
                            // id, so for ids [1, 2, 3] with 2 chosen it holds 1 and 3, in adapter
                            // order.
                            val songData = c_2.q(videoItem)
                            val audioPlaylist = PlaySongsEvent(songData, fragment.videoAdapter.items.toList().filter { it.id != videoItem.id }
                                .map { c_2.q(it) })
                            fragment.playerViewModel().onEvent(audioPlaylist)
                        }
                        else -> {}
                    }
                }
            }

            2 -> {
                val dialogRef = self as Ref.ObjectRef<PlaySongMoreDialog?>
                val activity = arg1 as PlayMusicActivity
                val song = arg2 as SongData
                val action = input as BottomSheetMenuItem
                dialogRef.element?.dismiss()
                when (action) {
                    BottomSheetMenuItem.AddToPlaylist -> activity.addToPlaylist(d_2.s(song), false)
                    BottomSheetMenuItem.Delete -> DeleteMusicDialog(d_2.s(song)).show(activity.supportFragmentManager, "DeleteMusicDialog")
                    BottomSheetMenuItem.Information -> SongInformationDialog(song).show(activity.supportFragmentManager, "SongInformationDialog")
                    BottomSheetMenuItem.GoToAlbums -> {
                        val albumName = song.album
                        // The preference only picks the launch path: ActivityLauncher.launch when
                        // it is set, ActivityNavigator.navigate otherwise. Both receive
                        // ViewAlbumActivity and the album name under albumNameKey.
                        if (AppPreferences.isInterBreakAllowed) {
                            ActivityLauncher.launch(activity, ViewAlbumActivity::class.java, Bundle().apply { putString("albumNameKey", albumName) })
                        } else {
                            ActivityNavigator.navigate(activity, ViewAlbumActivity::class.java, Bundle().apply { putString("albumNameKey", albumName) })
                        }
                    }
                    BottomSheetMenuItem.GoToArtist -> {
                        val artistName = song.artist
                        // This uses the same preference split as GoToAlbums, with the artist name
                        // under artistsKey.
                        if (AppPreferences.isInterBreakAllowed) {
                            ActivityLauncher.launch(activity, ViewArtistActivity::class.java, Bundle().apply { putString("artistsKey", artistName) })
                        } else {
                            ActivityNavigator.navigate(activity, ViewArtistActivity::class.java, Bundle().apply { putString("artistsKey", artistName) })
                        }
                    }
                    BottomSheetMenuItem.SetRingtone -> {
                        // The song is recorded on the activity first. The request then receives
                        // both permission launchers along with the song's id, data path and title.
                        activity.ringtoneSong = song
                        EntryPointHolder.requestSetRingtone(activity, activity.writeSettingsLauncher, activity.accessToFilePermissionLauncher, song.id, song.data, song.title)
                    }
                    BottomSheetMenuItem.HideMusic -> {
                        // The toast follows the event unconditionally; nothing here checks how the
                        // view model handles the hide.
                        activity.playerViewModel().onEvent(Q9.HideSongEvent(song))
                        ActivityNavigator.showToast(activity, activity.getString(R.string.label_song_hidden))
                    }
                    // This saves the controller's whole queue rather than the selected song,
                    // passing true where the single-song add passes false.
                    BottomSheetMenuItem.SavePlayingQueue -> activity.addToPlaylist(activity.playerViewModel().musicController.getQueueSongs(), true)
                    BottomSheetMenuItem.Equalizer -> ActivityNavigator.navigate(activity, EqualizerActivity::class.java)
                    BottomSheetMenuItem.EditTag -> {
                        AlbumUiEvent.openEditTag(activity, song.id)
                    }
                    else -> {}
                }
                return Unit
            }

            // This branch mirrors kind 2 but reaches the activity through sheet.requireActivity(),
            // which throws IllegalStateException when the sheet is not attached. Album and artist
            // open through ActivityLauncher.openAlbum and ViewArtistActivity.start, with no
            // preference check.
            3 -> {
                val dialogRef = self as Ref.ObjectRef<PlaySongMoreDialog?>
                val sheet = arg1 as PlayerBottomSheet
                val song = arg2 as SongData
                val action = input as BottomSheetMenuItem
                dialogRef.element?.dismiss()
                when (action) {
                    BottomSheetMenuItem.GoToAlbums -> ViewAlbumActivity.DEFAULT_STATE.let { ActivityLauncher.openAlbum(sheet.requireActivity(), song.album) }
                    BottomSheetMenuItem.GoToArtist -> { ViewArtistActivity.DEFAULT_STATE.let { ViewArtistActivity.start(sheet.requireActivity(), song.artist) } }
                    BottomSheetMenuItem.AddToPlaylist -> sheet.addToPlaylist(d_2.s(song), false)
                    BottomSheetMenuItem.DriverMode -> {
                        // The analytics event is logged before navigating, so it is recorded even
                        // if the launch does not happen.
                        Analytics.logEvent("drive_mode")
                        ActivityNavigator.navigate(sheet.requireActivity(), DriverModeActivity::class.java)
                    }
                    BottomSheetMenuItem.Information -> SongInformationDialog(song).show(sheet.requireActivity().supportFragmentManager, "SongInformationDialog")
                    BottomSheetMenuItem.Delete -> DeleteMusicDialog(d_2.s(song)).show(sheet.requireActivity().supportFragmentManager, "DeleteMusicDialog")
                    BottomSheetMenuItem.SetRingtone -> {
                        sheet.ringtoneSong = song
                        EntryPointHolder.requestSetRingtone(sheet.requireActivity(), sheet.writeSettingsLauncher, sheet.accessToFilePermissionLauncher, song.id, song.data, song.title)
                    }
                    BottomSheetMenuItem.HideMusic -> {
                        sheet.playerViewModel().onEvent(Q9.HideSongEvent(song))
                        ActivityNavigator.showToast(sheet.requireActivity(), sheet.getString(R.string.label_song_hidden))
                    }
                    BottomSheetMenuItem.SavePlayingQueue -> sheet.addToPlaylist(sheet.playerViewModel().musicController.getQueueSongs(), true)
                    BottomSheetMenuItem.Equalizer -> ActivityNavigator.navigate(sheet.requireActivity(), EqualizerActivity::class.java)
                    BottomSheetMenuItem.EditTag -> {
                        AlbumUiEvent.openEditTag(sheet.requireActivity(), song.id)
                    }
                    else -> {}
                }
                return Unit
            }

            4 -> {
                val dialogRef = self as Ref.ObjectRef<NewRateDialog?>
                val sheet = arg1 as PlayerBottomSheet
                val action = arg2 as mb.Action
                // The score picks the outcome: 1 to 3 calls onRatingBelowMax(false), 4 calls
                // onRatingBelowMax(true), and anything else calls onRatingMax. A score of 2 takes
                // the first path, 4 the second and 5 the third. Every path passes along the same
                // action from arg2.
                val score = input as Int
                when {
                    score in 1..3 -> {
                        // Only low scores mark the preference, and this happens before the dialog
                        // closes.
                        AppPreferences.markAutoRatingExitTerminal()
                        dialogRef.element?.dismiss()
                        sheet.onRatingBelowMax(false, action)
                    }
                    score == 4 -> {
                        dialogRef.element?.dismiss()
                        sheet.onRatingBelowMax(true, action)
                    }
                    else -> {
                        // Score 5 lands here, and so does any value outside 1..4, such as 0.
                        dialogRef.element?.dismiss()
                        sheet.onRatingMax(action)
                    }
                }
                return Unit
            }

            else -> {
                // Any kind other than 1 to 4 arrives here, so this branch expects a
                // HiddenSongActivity in arg1 and SongData in arg2.
                val dialogRef = self as Ref.ObjectRef<SongMoreDialog?>
                val activity = arg1 as HiddenSongActivity
                val viewModel = activity.songListModel
                val song = arg2 as SongData
                val action = input as BottomSheetMenuItem
                dialogRef.element?.dismiss()
                when (action) {
                    BottomSheetMenuItem.Play -> {
                        activity.playerViewModel().onEvent(PlayHiddenSongAction(song))
                        // The player is told first, then the list model records this song's data
                        // path as the playing one.
                        viewModel.setPlayingPath(song.data)
                    }
                    BottomSheetMenuItem.Stop -> {
                        activity.playerViewModel().onEvent(StopHiddenSong.instance)
                        // The stop event is sent and the playing path is reset to an empty string.
                        viewModel.setPlayingPath("")
                    }
                    BottomSheetMenuItem.Delete -> DeleteMusicDialog(d_2.s(song)).show(activity.supportFragmentManager, "DeleteMusicDialog")
                    BottomSheetMenuItem.Unhide -> {
                        activity.playerViewModel().onEvent(UnhideSongAction(song))
                        // The song is unhidden in the player, then removed from the list model.
                        // The remaining songs are read back afterwards, so the count reflects the
                        // removal.
                        viewModel.removeSongs(d_2.s(song))
                        val all = viewModel.songs as List<SongData>
                        activity.updateSongCount(all.size)
                        // updateSongCount has already run, so a null binding skips only the
                        // visibility switch.
                        val binding = activity.binding as HiddenSongBinding?
                        if (binding != null) {
                            val root = binding.emptyLayout
                            val list = binding.songList
                            // If one song was left and is unhidden, the size is 0, so the list is
                            // hidden and the empty layout shown. Otherwise the list is shown and
                            // the empty layout hidden.
                            if (all.size == 0) {
                                list.visibility = View.GONE
                                root.visibility = View.VISIBLE
                            } else {
                                list.visibility = View.VISIBLE
                                root.visibility = View.GONE
                            }
                        }
                    }
                    else -> {}
                }
                return Unit
            }
        }
    }
}
