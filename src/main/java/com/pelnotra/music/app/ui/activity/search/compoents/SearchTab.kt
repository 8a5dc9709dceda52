/*
 * Lists the four result tabs, each with its label's string resource id.
 */
package com.pelnotra.music.app.ui.activity.search.compoents

import com.pelnotra.music.app.R

/** The search results' tabs. */
enum class SearchTab(val nameStringId: Int) {
    All(R.string.all), Songs(R.string.songs), Artists(R.string.artists), Albums(R.string.albums)
}
