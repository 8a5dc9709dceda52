package com.pelnotra.music.app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.songs.SortDataModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelnotra.music.app.R
import com.pelnotra.music.app.model.SortType
import databinding.SortDialogBinding

/** The sort sheets share one layout: a title, the sort rows, Close and Apply. Close dismisses. */
abstract class SortSheet : BottomSheetDialogFragment() {
    lateinit var binding: SortDialogBinding

    /** Made again by the fragment manager on a recreated screen, without its caller's values: it closes. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        SortDialogBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeButton.setOnClickListener { dismiss() }
    }
}

/** The song sort sheet: setup fills the rows and buttons for its screen; onSortApplied gets field and order. */
class SongSortDialog(val onSortApplied: (Any?, Any?) -> Any? = { _, _ -> }, val setup: () -> Any? = {}) : SortSheet() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setup()
    }
}

/** Each page's sort sheet: onSortChanged gets the chosen field and order. */
class DialogSortAlbumSheet(val onSortChanged: ((Any?, Any?) -> Any?)? = null) : SortSheet() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showNameSortRows("album_sort_by_key", "album_sort_order_key", 6)
    }
}

class DialogSortArtistsSheet(val onSortChanged: (Any?, Any?) -> Any? = { _, _ -> }) : SortSheet() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showNameSortRows("artist_sort_by_key", "artist_sort_order_key", 7)
    }
}

class DialogSortGenres(val onSortChanged: (Any?, Any?) -> Any? = { _, _ -> }) : SortSheet() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showNameSortRows("genre_sort_by_key", "genre_sort_order_key", 8)
    }
}

/** The playlists are sorted by name or by their number of songs (PlaylistUseCase.getAllPlaylistData). */
class DialogSortPlaylistSheet(val onSortChanged: (Any?, Any?) -> Any? = { _, _ -> }) : SortSheet() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showNameSortRows("playlist_sort_by_key", "playlist_sort_order_key", 9, listOf(
            SortDataModel(R.string.Name, SortType.Name, false),
            SortDataModel(R.string.SongCount, SortType.SongCount, true),
        ))
    }
}

class FolderSortDialog(val onSortChanged: (Any?, Any?) -> Any? = { _, _ -> }) : SortSheet() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showNameSortRows("folder_sort_by_key", "folder_sort_order_key", 10)
    }
}

/** The video sort sheet: setup fills the rows and buttons (Name, Duration); onSortChanged gets field and order. */
class VideoSortDialog(val onSortChanged: (Any?, Any?) -> Any? = { _, _ -> }, val setup: () -> Any? = {}) : SortSheet() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setup()
    }
}
