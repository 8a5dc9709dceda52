package com.pelnotra.music.app.ui.activity.main

import com.pelnotra.music.app.R

/** The tabs of the main screen; page is the pager position. */
enum class MainPageData(val titleStringId: Int, val page: Int) {
    /**
     * page must match the pager's order. id reuses it, so renumbering a page also changes its
     * category id.
     */
    ForYou(R.string.for_you, 0),
    Songs(R.string.songs, 1),
    Albums(R.string.albums, 2),
    Artists(R.string.artists, 3),
    Playlists(R.string.playlists, 4),
    Folders(R.string.folders, 5),
    Genres(R.string.genres, 6),
    Videos(R.string.videos, 7);

    /** The older pages' category id: the page position. */
    val id get() = page
}
