/*
 * Checks click handling on the main, artist, player-style, search, guide, web view, select-songs
 * and themes screens under Robolectric, using two WAV files: Alpha by Ann on First and Bravo by
 * Bob on Second. Every activity is opened through open, which records its controller in opened.
 * tearDown then pauses, stops and destroys each one, in the order they were opened, before it
 * releases the player. Most tests click a view or a freshly bound row holder. They then read the
 * screen's binding, its view model, the preferences, the latest toast or the next started
 * activity. Preferences go to a store named g4-glue, set in setUp before any screen starts.
 */
package glue

import di.waitFor
import android.content.Context
import android.content.Intent
import android.os.Looper
import app.prefs.AppPreferences
import android.view.View
import app.state.SongUpdateHolder
import com.pelnotra.music.app.R
import com.pelnotra.music.app.model.PlaybackTriggerSource
import com.pelnotra.music.app.ui.activity.ThemesActivity
import com.pelnotra.music.app.ui.activity.main.main.MainActivity
import com.pelnotra.music.app.ui.activity.music_player_style_setting.MusicPlayerStyleActivity
import com.pelnotra.music.app.ui.activity.search.SearchActivity
import com.pelnotra.music.app.ui.activity.search.WebViewActivity
import com.pelnotra.music.app.ui.activity.search.compoents.SearchTab
import com.pelnotra.music.app.ui.activity.main.MainPageData
import com.pelnotra.music.app.ui.activity.main.songs.PageSongs
import com.pelnotra.music.app.ui.activity.hidden_songs.HiddenSongActivity
import com.pelnotra.music.app.ui.activity.permission.GuidePermissionSettingActivity
import app.search.events.SaveQueryToHistoryEvent
import app.ui.adapter.SelectableListAdapter
import app.ui.adapter2.SearchTabDataModel
import com.pelnotra.music.app.ui.activity.select_songs.SelectSongsActivity
import com.pelnotra.music.app.ui.dialog.SongSelectMoreDialog
import com.pelnotra.music.app.model.BottomSheetMenuItem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import com.pelnotra.music.app.ui.activity.view_artist.ViewArtistActivity
import di.component
import mediastore.MediaStoreProvider
import mediastore.writeTaggedWav
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** The G4 glue (ViewActionHandler, IndexedLambda, SwitchAction) through the screens that use it. */
@RunWith(RobolectricTestRunner::class)
class G4GlueTest {
    @get:Rule
    val temp = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Holds every controller from open, so activities that a test never closes itself are still
     * destroyed in tearDown.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        // Set before any activity starts, so the shuffle and style checks read the values this
        // test run wrote.
        AppPreferences.preferences = app.getSharedPreferences("g4-glue", Context.MODE_PRIVATE)
        writeTaggedWav(temp.root, "a.wav", "Alpha", "Ann", "First", "Rock", 30)
        // Distinct artists, albums and genres let one search letter reach different sections, as
        // the search test relies on.
        writeTaggedWav(temp.root, "b.wav", "Bravo", "Bob", "Second", "Pop", 30)
        MediaStoreProvider.folder = temp.root
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
    }

    @After
    fun tearDown() {
        opened.forEach { it.pause().stop().destroy() }
        // Runs after the activities are destroyed, whether or not the test played anything.
        component().musicController.get().playback.player.release()
    }

    private val music get() = component().musicController.get()

    /**
     * Runs the tasks the main looper has pending, such as the finish or dialog commit that a click
     * posts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()


    /**
     * Sorted by title, so index 0 is Alpha.
     */
    private fun songs() = runBlocking { component().localSongRepository.get().getAllSongs() }.sortedBy { it.title }

    private fun <T : android.app.Activity> open(type: Class<T>, intent: Intent = Intent(app, type)): T =
        Robolectric.buildActivity(type, intent).setup().also { opened += it }.get()

    @Test
    fun artistScreensBackButtonLeavesTheScreen() {
        // Opened with no artist extra; only the back button is under test.
        val screen = open(ViewArtistActivity::class.java)
        screen.contentBinding!!.btnBack.performClick()
        // The click's effect is only read after the looper is drained.
        idle()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun mainScreensShuffleContainerShufflesFromThePlayingSongAndHidesItsDot() {
        val main = open(MainActivity::class.java)
        val binding = main.contentBinding!!
        // With no song the tap does nothing.
        binding.shuffleContainer.performClick()
        // The indicator must still show after the tap with nothing playing.
        assertEquals(View.VISIBLE, binding.shuffleIndicator.visibility)
        music.playSong(songs()[0], PlaybackTriggerSource.SONGS_LIST)
        // The second tap comes only after the screen's view model has seen the current song.
        waitFor { main.viewModel.currentSong.value != null }
        binding.shuffleContainer.performClick()
        assertEquals(View.GONE, binding.shuffleIndicator.visibility)
        // The key is the first component of isShufflePlayContainerClicked. Reading with a default
        // of false means the tap must have written true.
        assertTrue(AppPreferences.preferences.getBoolean(AppPreferences.isShufflePlayContainerClicked.first, false))
        // The shuffle must leave a song current.
        waitFor { music.getCurrentSong() != null }
    }

    @Test
    fun playerStyleApplyStoresTheShownStyle() {
        // Storing none first means that reading style_music1 afterwards shows apply wrote the
        // shown style rather than a value left over from before.
        AppPreferences.setSelectedMusicPlayerStyle("none")
        val screen = open(MusicPlayerStyleActivity::class.java)
        screen.contentBinding!!.btnApply.performClick()
        assertEquals("style_music1", AppPreferences.getSelectedMusicPlayerStyle())
    }

    @Test
    fun searchTabsSwitchTheSectionsTheClearButtonEmptiesTheBoxAndASongTapPlaysAndCloses() {
        val search = open(SearchActivity::class.java)
        val binding = search.contentBinding!!
        val results = search.resultsManager
        binding.searchEditText.setText("o")
        // "o": the song Bravo, the artist Bob and the album Second: three header and section pairs.
        waitFor { results.adapter.adapters.size == 6 }
        // The tabs follow the sections found, in the order All, Songs, Artists, Albums.
        assertEquals(listOf(SearchTab.All, SearchTab.Songs, SearchTab.Artists, SearchTab.Albums), results.tabAdapter.items.map { (it as SearchTabDataModel).tab })
        val tabs = binding.rvTabs
        val tab = results.tabAdapter.onCreateViewHolder(tabs, 0)
        // Position 1 is the Songs tab in the list asserted just above.
        results.tabAdapter.onBindViewHolder(tab, 1)
        tab.itemView.performClick()
        assertEquals(SearchTab.Songs, results.tabAdapter.selected)
        // Picking Songs cuts the concatenated adapter down to the songs header and section.
        assertEquals(listOf(results.songsHeader, results.songsSection), results.adapter.adapters)

        // A query saved twice is listed once, at the top.
        search.viewModel.dispatch(SaveQueryToHistoryEvent("o"))
        search.viewModel.dispatch(SaveQueryToHistoryEvent("o"))
        assertEquals(1, search.viewModel.historyState.value!!.count { it.text == "o" })

        // The songs section holds only Bravo for "o", so row 0 is Bravo.
        val row = results.songsSection.onCreateViewHolder(binding.rvResults, 0)
        results.songsSection.onBindViewHolder(row, 0)
        row.itemView.performClick()
        waitFor { music.getCurrentSong()?.title == "Bravo" }
        // Playing from a result also finishes the search screen.
        assertTrue(search.isFinishing)
        // The close button still empties the box on a screen that is finishing.
        binding.btnClose.performClick()
        assertEquals("", binding.searchEditText.text.toString())
    }

    @Test
    fun mainTabTapTurnsThePagerAndTheHiddenSongsRowOpensHiddenSongs() {
        val main = open(MainActivity::class.java)
        val binding = main.contentBinding!!
        val tabs = binding.rvTabs.adapter as SelectableListAdapter
        val tab = tabs.onCreateViewHolder(binding.rvTabs, 0)
        // The Songs tab's position equals its page index, so one value selects the tab and the
        // pager page.
        tabs.onBindViewHolder(tab, MainPageData.Songs.page)
        tab.itemView.performClick()
        assertEquals(MainPageData.Songs.page, binding.viewPager.currentItem)
        assertEquals(MainPageData.Songs, tabs.selected)
        var page: PageSongs? = null
        // The hard-coded tag f1 assumes the Songs page index is 1, as the pager's tags are "f"
        // plus the index.
        waitFor { page = main.supportFragmentManager.findFragmentByTag("f1") as PageSongs?; page?.view != null }
        val header = page!!.hiddenSongsAdapter
        // Any parent works for inflating the header row, so the tab list is reused.
        val row = header.onCreateViewHolder(binding.rvTabs, 0)
        header.onBindViewHolder(row, 0)
        row.itemView.findViewById<View>(R.id.tv_hidden_songs)!!.performClick()
        assertEquals(HiddenSongActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun guideAndWebViewCloseWithTheirButtons() {
        val guide = open(GuidePermissionSettingActivity::class.java)
        // The guide finishes on the tap itself, with no looper drain needed.
        guide.contentBinding!!.guideRoot.performClick()
        assertTrue(guide.isFinishing)
        // about:blank gives the web view a URL without any network access.
        val web = open(WebViewActivity::class.java, Intent(app, WebViewActivity::class.java).putExtra("url", "about:blank"))
        web.contentBinding!!.btnBack.performClick()
        idle()
        assertTrue(web.isFinishing)
    }

    @Test
    fun selectSongsCheckAllIconAndActionsFollowTheCountAndTheMoreMenuFavouritesTheSelection() {
        // The holder is filled before the screen opens, so the screen starts with both songs to
        // choose from.
        SongUpdateHolder.instance.setSongs(ArrayList(songs()))
        val screen = open(SelectSongsActivity::class.java)
        val b = screen.binding!!
        idle()
        assertFalse(b.actionPlay.isEnabled)
        // With nothing selected, play is disabled and more is dimmed to half alpha.
        assertEquals(0.5f, b.actionMore.alpha)
        b.checkAllIcon.performClick()
        waitFor { b.countText.text.toString() == "2" }
        assertTrue(b.actionPlay.isEnabled)
        // The check-all icon is compared by the drawable resource it was created from.
        assertEquals(R.drawable.ic_check_all, shadowOf(b.checkAllIcon.drawable).createdFromResId)
        b.actionMore.performClick()
        idle()
        val more = screen.supportFragmentManager.findFragmentByTag("SongSelectMoreDialog") as SongSelectMoreDialog
        more.onItemClick(BottomSheetMenuItem.AddToFavorite)
        idle()
        // Choosing an item must also dismiss the menu.
        assertFalse(more.isAdded)
        // The toast's count comes from the two selected songs.
        assertEquals("2 songs added to favorites", ShadowToast.getTextOfLatestToast())
        waitFor { runBlocking { component().favoriteUseCase().getAllFavoriteSong() }.size == 2 }
    }

    @Test
    fun themeRowTapSelectsTheThemeOnScreenAndInTheList() {
        val screen = open(ThemesActivity::class.java)
        val list = screen.contentBinding!!.rvThemes
        val row = screen.adapterTheme.onCreateViewHolder(list, 0)
        // Position 2 is chosen so the check covers a row other than the first.
        screen.adapterTheme.onBindViewHolder(row, 2)
        row.itemView.performClick()
        assertEquals(2, screen.selectedTheme)
        // The screen and the adapter each keep their own selected index, and both must move.
        assertEquals(2, screen.adapterTheme.selectedTheme)
    }
}
