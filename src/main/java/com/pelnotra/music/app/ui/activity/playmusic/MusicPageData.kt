package com.pelnotra.music.app.ui.activity.playmusic

/**
 * The pages of the expanded player. Only the song page is named so far (BaseActivity's fallback);
 * the now-playing issue adds the other pages, their titles and screen names.
 */
enum class MusicPageData(val page: Int, val screenName: String?) {
    Song(0, null);

    companion object {
        fun fromPage(page: Int): MusicPageData = entries.firstOrNull { it.page == page } ?: Song
    }
}
