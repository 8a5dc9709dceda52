package com.pelnotra.music.app.ui.activity.playmusic

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.functions.IndexedLambda
import app.ui.adapter.SelectableListAdapter
import binding.PlayMusicBinding
import callbacks.ClickCallback
import app.prefs.AppPreferences
import com.pelnotra.music.app.ui.activity.playmusic.lyric.PageLyricFragment
import com.pelnotra.music.app.ui.activity.playmusic.queue.PageQueueFragment
import com.pelnotra.music.app.ui.activity.playmusic.song.PageSongFragment
import com.pelnotra.music.app.ui.activity.playmusic.song.PageSongStyle1Fragment
import com.pelnotra.music.app.ui.activity.playmusic.song.PageSongStyle2Fragment
import com.pelnotra.music.app.ui.activity.playmusic.song.PageSongStyle3Fragment
import com.pelnotra.music.app.ui.activity.playmusic.song.PageSongStyle4ProFragment
import com.pelnotra.music.app.ui.activity.playmusic.song.PageSongStyle5ProFragment
import com.pelnotra.music.app.ui.activity.playmusic.song.PageSongStyle6ProFragment

/** The expanded player's pages ([MusicPageData] order); the song page is the chosen player style's. */
class MusicPagerAdapter : FragmentStateAdapter {
    constructor(activity: FragmentActivity) : super(activity)
    constructor(fragment: Fragment) : super(fragment)

    /**
     * The count follows the enum, and the when in createFragment must cover every entry, so a new
     * page needs both an entry and a branch there.
     */
    override fun getItemCount(): Int = MusicPageData.entries.size

    /** Shows these pages in the player's pager, with the page tabs over it: a tap turns the pager to the tab's page (IndexedLambda 6). */
    fun showIn(binding: PlayMusicBinding) {
        binding.viewPager.adapter = this
        binding.rvTabs.layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
        // The tabs list the entries in enum order, so a tab's index matches its page number only
        // while the entries stay ordered by `page`.
        binding.rvTabs.adapter = SelectableListAdapter(IndexedLambda(binding, 6) as ClickCallback).apply { setItems(MusicPageData.entries) }
    }

    /** The player style the pages were made in. */
    private val firstStyle = AppPreferences.getSelectedMusicPlayerStyle()

    /** A song page of another stored style has another id, so the pager makes that page anew (the player sheet asks again on resume). */
    override fun getItemId(position: Int): Long {
        val style = AppPreferences.getSelectedMusicPlayerStyle()
        // A changed style gives the song page a new id, so the pager drops the old page and builds
        // a new one. The id is a multiple of 4, so it never equals the lyric (1) or queue (2) ids.
        // Going back to the first style gives 0 again.
        return if (position == MusicPageData.Song.page && style != firstStyle) style.hashCode().toLong() shl 2 else position.toLong()
    }

    /**
     * FragmentStateAdapter needs this to agree with getItemId; otherwise it keeps or drops the
     * wrong page's saved state. Every current position is checked, so an old style's id is
     * reported gone.
     */
    override fun containsItem(itemId: Long): Boolean = (0 until itemCount).any { getItemId(it) == itemId }

    override fun createFragment(position: Int): Fragment = when (MusicPageData.fromPage(position)) {
        // Reads the preference now, not firstStyle, so the new page's style matches the id that
        // getItemId gives for it.
        MusicPageData.Song -> songPage(AppPreferences.getSelectedMusicPlayerStyle())
        MusicPageData.Lyric -> PageLyricFragment()
        MusicPageData.Queue -> PageQueueFragment()
    }

    companion object {
        /** The song page of a player style as stored in preferences ("style_music1" is the default page). */
        fun songPage(style: String): Fragment = when (style) {
            "style_music2" -> PageSongStyle1Fragment()
            "style_music3" -> PageSongStyle2Fragment()
            "style_music4" -> PageSongStyle3Fragment()
            "style_music5" -> PageSongStyle4ProFragment()
            "style_music6" -> PageSongStyle5ProFragment()
            "style_music7" -> PageSongStyle6ProFragment()
            else -> PageSongFragment()
        }
    }
}
