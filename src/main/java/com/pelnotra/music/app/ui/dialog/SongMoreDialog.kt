package com.pelnotra.music.app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.data.SongData
import app.songs.SongSheetItem
import com.pelnotra.music.R
import com.pelnotra.music.app.model.BottomSheetMenuItem
import com.pelnotra.music.app.ui.activity.view_artist.ViewArtistActivity
import com.pelnotra.music.app.utils.ActivityNavigator
import databinding.SongMoreDialogBinding
import kotlinx.coroutines.launch
import navigation.ActivityLauncher

/**
 * A song's "more" menu. [showAddToPlaylist] gets the chosen [BottomSheetMenuItem] (without it, the menu
 * does the song rows' jobs itself: [runRow]), [showAddPlaylist]
 * the song when "remove from playlist" is chosen; [config] is the opener's step run once the menu is
 * shown (it sets the rows), [onSongDeleted] its step run when a row's job is done (dismiss and notify).
 * The callers pass their own callback classes, so these are untyped and called as functions.
 */
class SongMoreDialog(
    val songData: SongData = SongData.Empty,
    val showAddToPlaylist: Any? = null,
    val showAddPlaylist: Any? = null,
    val onItemSelected: Any? = null,
    val onDismissed: Any? = null,
    val onSongDeleted: Any? = null,
    val flags: Int = 0,
    val config: Any? = null
) : DiBottomSheetDialog() {
    val viewModel: SongMoreDialogViewModel by viewModels()
    var binding: SongMoreDialogBinding? = null
    private var menuItems: List<SongSheetItem> = DEFAULT_ITEMS.map { SongSheetItem(it, false) }

    /** The ringtone row's write-settings page (without the permission) and file-access request. */
    val writeSettingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    val accessToFilePermissionLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        SongMoreDialogBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.songTitle?.text = songData.title
        showMenu()
        (config as? Function0<*>)?.invoke()
    }

    /** Shows [items] as the menu's rows. */
    fun setMenuItems(items: List<SongSheetItem>) {
        menuItems = items
        showMenu()
    }

    /** The menu of a detail screen (album, artist, folder, genre): the song rows without "go to". */
    fun setupDetailMenu() = setMenuItems(DEFAULT_ITEMS.filter { it != BottomSheetMenuItem.GoToAlbums && it != BottomSheetMenuItem.GoToArtist }
        .map { SongSheetItem(it, false) })

    fun dismissAndNotify() {
        (onDismissed as? Function0<*>)?.invoke()
        dismiss()
    }

    @Suppress("UNCHECKED_CAST")
    private fun showMenu() {
        val list = binding?.menuList ?: return
        list.removeAllViews()
        menuItems.forEach { row ->
            addRow(list, row.item.title) {
                if (row.item == BottomSheetMenuItem.RemoveFromPlaylist) (showAddPlaylist as? (Any?) -> Any?)?.invoke(songData)
                else ((showAddToPlaylist as? (Any?) -> Any?) ?: ::runRow).invoke(row.item)
                (onSongDeleted as? Function0<*>)?.invoke()
                if (showAddToPlaylist == null) dismiss()
            }
        }
    }

    /** A song row's job, when the opener gives no row handler of its own. */
    private fun runRow(item: Any?): Any {
        val activity = requireActivity()
        val manager = activity.supportFragmentManager
        val song = songData
        when (item) {
            BottomSheetMenuItem.Play -> viewModel.play(song)
            BottomSheetMenuItem.PlayNext -> viewModel.musicController.playNextSongList(listOf(song))
            BottomSheetMenuItem.AddToQueue -> viewModel.musicController.addSongToQueue(song)
            BottomSheetMenuItem.AddToPlaylist -> AddToPlaylistBottomSheet(null, listOf(song), 6, false).show(manager, "AddToPlaylistBottomSheet")
            BottomSheetMenuItem.GoToAlbums -> ActivityLauncher.openAlbum(activity, song.album)
            BottomSheetMenuItem.GoToArtist -> ViewArtistActivity.start(activity, song.artist)
            BottomSheetMenuItem.EditTag -> t3.AlbumUiEvent.openEditTag(activity, song.id)
            BottomSheetMenuItem.SetRingtone -> D4.EntryPointHolder.requestSetRingtone(activity, writeSettingsLauncher,
                accessToFilePermissionLauncher, song.id, song.data, song.title)
            BottomSheetMenuItem.Information -> SongInformationDialog(song).show(manager, "SongInformationDialog")
            BottomSheetMenuItem.HideMusic -> {
                activity.lifecycleScope.launch { viewModel.hide(song) }
                ActivityNavigator.showToast(activity, activity.getString(R.string.label_song_hidden))
            }
            BottomSheetMenuItem.Delete -> DeleteMusicDialog(listOf(song)).show(manager, "DeleteMusicDialog")
            else -> {}
        }
        return Unit
    }

    companion object {
        private val DEFAULT_ITEMS = listOf(
            BottomSheetMenuItem.Play, BottomSheetMenuItem.PlayNext, BottomSheetMenuItem.AddToPlaylist,
            BottomSheetMenuItem.AddToQueue, BottomSheetMenuItem.GoToAlbums, BottomSheetMenuItem.GoToArtist,
            BottomSheetMenuItem.EditTag, BottomSheetMenuItem.SetRingtone,
            BottomSheetMenuItem.Information, BottomSheetMenuItem.HideMusic, BottomSheetMenuItem.Delete
        )
    }
}
