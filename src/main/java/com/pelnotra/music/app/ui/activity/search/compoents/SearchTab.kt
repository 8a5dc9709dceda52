package com.pelnotra.music.app.ui.activity.search.compoents

import com.pelnotra.music.app.R

/** The tabs over the search results; All shows every section. */
enum class SearchTab(val nameStringId: Int) {
    All(R.string.search_tab_all),
    Songs(R.string.songs),
    Artists(R.string.artists),
    Albums(R.string.albums)
}
