package com.pelnotra.music.app.ui.activity.main

import com.pelnotra.music.app.R

/**
 * The tabs of the main screen; page is the pager position. Only the page the code names is here so
 * far; the page-fragments issue adds the others with their fragments.
 */
enum class MainPageData(val titleStringId: Int, val page: Int) {
    ForYou(R.string.for_you, 0)
}
