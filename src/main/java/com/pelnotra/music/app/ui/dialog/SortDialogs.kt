package com.pelnotra.music.app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.SortDialogBinding

/** The sort sheets share one layout: a title, the sort rows, Close and Apply. Close dismisses. */
abstract class SortSheet : BottomSheetDialogFragment() {
    lateinit var binding: SortDialogBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        SortDialogBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeButton.setOnClickListener { dismiss() }
    }
}

/** The song sort sheet: setup fills the rows and buttons for its screen; onSortApplied gets field and order. */
class SongSortDialog(val onSortApplied: (Any?, Any?) -> Any?, val setup: () -> Any?) : SortSheet() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setup()
    }
}

/** Each page's sort sheet: onSortChanged gets the chosen field and order. */
class DialogSortAlbumSheet(val onSortChanged: ((Any?, Any?) -> Any?)?) : SortSheet() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showNameSortRows("album_sort_by_key", "album_sort_order_key", 6)
    }
}

class DialogSortArtistsSheet(val onSortChanged: (Any?, Any?) -> Any?) : SortSheet() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showNameSortRows("artist_sort_by_key", "artist_sort_order_key", 7)
    }
}

class DialogSortGenres(val onSortChanged: (Any?, Any?) -> Any?) : SortSheet() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showNameSortRows("genre_sort_by_key", "genre_sort_order_key", 8)
    }
}

class DialogSortPlaylistSheet(val onSortChanged: (Any?, Any?) -> Any?) : SortSheet()

class FolderSortDialog(val onSortChanged: (Any?, Any?) -> Any?) : SortSheet() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showNameSortRows("folder_sort_by_key", "folder_sort_order_key", 10)
    }
}

/** The video sort sheet: setup fills the rows and buttons (Name, Duration); onSortChanged gets field and order. */
class VideoSortDialog(val onSortChanged: (Any?, Any?) -> Any?, val setup: () -> Any?) : SortSheet() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setup()
    }
}
