package com.pelnotra.music.app.ui.activity.playmusic

import com.pelnotra.music.app.R

/**
 * The pages of the expanded player, in pager order: the playing song (in the chosen player
 * style), its lyrics and the play queue. `titleStringId` is the page's tab title; a page without
 * a screen name reports the screen's own.
 */
enum class MusicPageData(val page: Int, val titleStringId: Int, val screenName: String?) {
    Song(0, R.string.music_page_song, null),
    Lyric(1, R.string.music_page_lyric, null),
    Queue(2, R.string.music_page_queue, null);

    companion object {
        /**
         * A page number outside 0..2 falls back to Song instead of failing, so createFragment
         * always gets a page.
         */
        fun fromPage(page: Int): MusicPageData = entries.firstOrNull { it.page == page } ?: Song
    }
}
