package com.pelnotra.music.app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.data.SongData
import app.songs.SongSheetItem
import com.pelnotra.music.app.model.BottomSheetMenuItem
import databinding.SongMoreDialogBinding

/**
 * A song's "more" menu. [showAddToPlaylist] gets the chosen [BottomSheetMenuItem], [showAddPlaylist]
 * the song when "remove from playlist" is chosen; [config] is the opener's step run once the menu is
 * shown (it sets the rows), [onSongDeleted] its step run when a row's job is done (dismiss and notify).
 * The callers pass their own callback classes, so these are untyped and called as functions.
 */
class SongMoreDialog(
    val songData: SongData,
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
                else (showAddToPlaylist as? (Any?) -> Any?)?.invoke(row.item)
                (onSongDeleted as? Function0<*>)?.invoke()
                if (showAddToPlaylist == null) dismiss()
            }
        }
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
