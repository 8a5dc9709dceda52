/*
 * Implements a one-argument function whose behaviour is fixed by switchId when it is built. invoke
 * casts captured and the argument to the types its branch expects, so a mismatched pair throws
 * ClassCastException. Most branches perform a UI action and return Unit. Branch 0 returns a match
 * group, 15 returns a Boolean and 18 returns a String. MatchGroupCollection uses id 0 to turn
 * group indices into groups while it iterates.
 */
package app.functions

import app.songs2.HiddenSongsHeaderAdapter
import android.view.View
import binding.MusicData
import binding.PlayMusicBinding
import binding.SearchViewBinding
import com.pelnotra.music.app.ui.activity.main.MainPageData
import com.pelnotra.music.app.ui.activity.permission.GuidePermissionSettingActivity
import com.pelnotra.music.app.ui.activity.permission.PermissionActivity
import com.pelnotra.music.app.ui.activity.playmusic.MusicPageData
import com.pelnotra.music.app.ui.activity.search.WebViewActivity
import com.pelnotra.music.app.ui.activity.search.compoents.SearchTab
import app.search.events.SaveQueryToHistoryEvent
import app.data.HistoryTextData
import app.ui.adapter2.SearchResultsManager

// One-argument callback shared by many call sites; switchId picks the behaviour, captured holds its receiver.
class IndexedLambda(val captured: Any?, val switchId: Int) :
    (Any?) -> Any? {

    override fun invoke(p: Any?): Any? = when (switchId) {
        // Maps a group index to its group, or to null when that group took no part in the match.
        // For a pattern with two groups, the iterator feeds in indices 0, 1 and 2.
        0 -> (captured as MatchGroupCollection).getGroup(p as Int)
        1 -> {
            val mainBinding = captured as MusicData
            val data = p as MainPageData
            mainBinding.viewPager.currentItem = data.page
            Unit
        }
        2 -> {
            val headerAdapter = captured as HiddenSongsHeaderAdapter
            (p as View)
            // The clicked View is only cast and otherwise ignored, and the header's callback runs
            // with no arguments.
            headerAdapter.callback.invoke()
            Unit
        }
        4 -> {
            val activity = captured as GuidePermissionSettingActivity
            val view = p as View
            activity.finish()
            Unit
        }
        5 -> {
            val activity = captured as PermissionActivity
            val view = p as View
            activity.permissionLauncher.launch(activity.permissions, null)
            Unit
        }
        6 -> {
            val playBinding = captured as PlayMusicBinding
            val data = p as MusicPageData
            playBinding.viewPager.currentItem = data.page
            Unit
        }
        14 -> {
            val searchBinding = captured as SearchViewBinding
            val view = p as View
            // Setting the text to an empty string clears the search box.
            searchBinding.searchInput.setText("")
            Unit
        }
        15 -> {
            // Returns true when the history entry's text exactly equals the saved query, so this
            // branch yields a match test rather than performing an action.
            val query = captured as SaveQueryToHistoryEvent
            (p as HistoryTextData).text == query.query
        }
        16 -> {
            val activity = captured as WebViewActivity
            val view = p as View
            activity.onBackPressed()
            Unit
        }
        17 -> {
            val manager = captured as SearchResultsManager
            val concatAdapter = manager.adapter
            val tab = p as SearchTab
            when (tab) {
                SearchTab.All -> manager.showResults(manager.query, manager.results)
                SearchTab.Songs -> {
                    // Each single-type tab first removes the existing sections and then adds the
                    // header before the section, so the header sits above its rows.
                    manager.clearSections()
                    concatAdapter.addAdapter(manager.songsHeader)
                    concatAdapter.addAdapter(manager.songsSection)
                }
                SearchTab.Artists -> {
                    manager.clearSections()
                    concatAdapter.addAdapter(manager.artistsHeader)
                    concatAdapter.addAdapter(manager.artistsSection)
                }
                SearchTab.Albums -> {
                    manager.clearSections()
                    concatAdapter.addAdapter(manager.albumsHeader)
                    concatAdapter.addAdapter(manager.albumsSection)
                }
                else -> {}
            }
            // The listener, if set, hears of every tab, including tabs that fall into the empty
            // else branch.
            manager.listener?.invoke(tab)
            Unit
        }
        // When the element is the captured collection itself, a placeholder is returned instead of
        // calling toString on it, which would recurse without end.
        18 -> if (p === captured) "(this Collection)" else p.toString()
        else -> Unit
    }
}
