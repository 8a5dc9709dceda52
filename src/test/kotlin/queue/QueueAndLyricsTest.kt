/*
 * Robolectric tests that drive the player screen's queue and lyrics pages against a four-song
 * library written to a temporary folder, with the controller paused on the first three songs. Each
 * test opens PlayMusicActivity through openPlayer, which stores the controller in screen so
 * tearDown can pause, stop and destroy it before releasing the player. A page is reached by
 * setting the view pager's item without animation, idling the main looper, and looking the
 * fragment up by the pager tag "f" plus the page index. Asynchronous results (the adapter, the
 * player queue, the database) are checked through waitFor, while idle only drains what is already
 * due on the main looper.
 */
package queue

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import android.widget.TextView
import androidx.core.view.allViews
import androidx.recyclerview.widget.RecyclerView
import H7.MenuActionHandler
import app.data.SongData
import com.pelnotra.music.app.model.BottomSheetMenuItem
import app.event.EventBus
import app.songs.QueueSongDataModel
import com.pelnotra.music.app.service.music.MusicController
import com.pelnotra.music.app.service.music.MusicPlayerServiceBrowser
import com.pelnotra.music.app.ui.activity.driver_mode.DriverModeActivity
import com.pelnotra.music.app.ui.activity.permission.PermissionActivity
import com.pelnotra.music.app.ui.activity.playmusic.MusicPageData
import com.pelnotra.music.app.ui.activity.playmusic.PlayMusicActivity
import com.pelnotra.music.app.ui.activity.playmusic.lyric.PageLyricFragment
import com.pelnotra.music.app.ui.activity.playmusic.queue.PageQueueFragment
import com.pelnotra.music.app.ui.activity.playmusic.search_lyric.SearchLyricActivity
import com.pelnotra.music.app.ui.activity.search.WebViewActivity
import com.pelnotra.music.app.ui.dialog.AddToPlaylistBottomSheet
import com.pelnotra.music.app.ui.dialog.EditLyricSongDialog
import com.pelnotra.music.app.ui.dialog.SongCreateNewPlaylistDialog
import com.pelnotra.music.app.ui.dialog.QueueSongMoreDialog
import com.pelnotra.music.app.ui.dialog.SongMoreDialog
import databinding.LyricDialogBinding
import di.component
import di.pausedOn
import di.waitFor
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import mediastore.MediaStoreProvider
import mediastore.libraryOf
import mediastore.writeTaggedWav
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import queueevents.PlayNext
import queueevents.Shuffle

/** The queue page and its song menu, and the lyrics: page, editor, web search. */
@RunWith(RobolectricTestRunner::class)
class QueueAndLyricsTest {
    /**
     * Holds the library files for one test and is emptied after it.
     */
    @get:Rule
    val temp = TemporaryFolder()
    /**
     * Set per test by pausedOn, so the queue starts as A, B, C with A current, which is why the
     * queue page first reads "1/3".
     */
    private lateinit var music: MusicController
    private lateinit var songs: List<SongData>
    /**
     * Stays null in tests that never open a screen, so tearDown's safe calls skip the lifecycle
     * steps there.
     */
    private var screen: ActivityController<*>? = null

    @Before
    fun setUp() {
        // Song D is created but left out of the queue, so playNext can add a song that is not
        // already queued.
        songs = libraryOf(temp.root, "A", "B", "C", "D")
        music = pausedOn(songs.take(3))
    }

    @After
    fun tearDown() {
        // The activity is torn down before the player is released, so the screen never holds a
        // released player while it is still resumed.
        screen?.pause()?.stop()?.destroy()
        music.playback.player.release()
    }

    /**
     * Runs only tasks already due on the paused main looper; delayed work needs idleFor or a
     * waitFor loop.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * setup() takes the activity through create, start and resume, so its pager and bindings exist
     * when this returns.
     */
    private fun openPlayer(): PlayMusicActivity = Robolectric.buildActivity(
        PlayMusicActivity::class.java, Intent(RuntimeEnvironment.getApplication(), PlayMusicActivity::class.java)
    ).setup().also { screen = it }.get()

    private fun queuePage(): PageQueueFragment {
        val activity = openPlayer()
        // Passing false switches pages at once, so one idle is enough for the pager to attach the
        // fragment.
        activity.contentBinding!!.viewPager.setCurrentItem(MusicPageData.Queue.page, false)
        idle()
        // The pager's fragment adapter tags each page "f" plus its item id, which here equals the
        // page position.
        return activity.supportFragmentManager.findFragmentByTag("f${MusicPageData.Queue.page}") as PageQueueFragment
    }

    /**
     * Every adapter item is cast to QueueSongDataModel, so an item of any other type would throw
     * here.
     */
    private fun titles(page: PageQueueFragment) = page.adapter.items.map { (it as QueueSongDataModel).songData.title }

    /**
     * No frames are drawn under Robolectric, so the list is measured and laid out by hand at 1080
     * by 1920; without this, findViewHolderForAdapterPosition returns null and the !! throws.
     */
    private fun row(page: PageQueueFragment, position: Int): RecyclerView.ViewHolder {
        val list = page.binding!!.rvQueue
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!
    }

    /** The queue menu of the row at [position], opened by the row's more button. */
    private fun queueMenu(page: PageQueueFragment, position: Int): QueueSongMoreDialog {
        row(page, position).itemView.findViewById<android.view.View>(com.pelnotra.music.app.R.id.more_button)!!.performClick()
        idle()
        // The menu is shown in the page's child fragment manager, not the activity's, so it is
        // looked up there by its tag.
        return page.childFragmentManager.findFragmentByTag("QueueSongMoreDialog") as QueueSongMoreDialog
    }

    @Test
    fun theQueuePageListsTheQueueAndATapPlaysARow() {
        val page = queuePage()
        // The adapter fills asynchronously after the page attaches, hence the wait before any row
        // is touched.
        waitFor { titles(page) == listOf("A", "B", "C") }
        // The info reads the current song's one-based position over the queue size: A at index 0
        // of three songs gives "1/3".
        assertEquals("1/3", page.binding!!.tvQueueInfo.text.toString())
        // A row shows its song's title and artist, and no other text.
        assertEquals(listOf("B", "Ann"), row(page, 1).itemView.allViews.filterIsInstance<TextView>().map { it.text.toString() }.toList())
        // Tapping the third row plays C, so the info becomes 3 of 3.
        row(page, 2).itemView.performClick()
        waitFor { music.getCurrentSong()?.title == "C" && page.binding!!.tvQueueInfo.text.toString() == "3/3" }
    }

    @Test
    fun draggingARowMovesTheSongInThePlayersQueue() {
        val page = queuePage()
        waitFor { titles(page) == listOf("A", "B", "C") }
        val list = page.binding!!.rvQueue
        // The page's own ItemTouchHelper callback, as a drag by the handle calls it.
        val helper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        // ItemTouchHelper keeps its callback in the private field mCallback; reflection reads it
        // so the test can call onMove as a drag would.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        // Moving row 0 to row 2 turns A, B, C into B, C, A; A keeps playing and is now third, so
        // the info ends at "3/3".
        assertTrue(callback.onMove(list, row(page, 0), row(page, 2)))
        waitFor { music.getQueueSongs().map { it.title } == listOf("B", "C", "A") }
        assertEquals(listOf("B", "C", "A"), titles(page))
        waitFor { page.binding!!.tvQueueInfo.text.toString() == "3/3" }
    }

    @Test
    fun theQueueMenuRemovesTheSongFromTheQueueAndThePage() {
        val page = queuePage()
        waitFor { titles(page) == listOf("A", "B", "C") }
        // Row 1 is B, so the menu's title must show B.
        val menu = queueMenu(page, 1)
        assertEquals("B", menu.getBinding()!!.tvTitle.text.toString())
        menu.getBinding()!!.removeFromQueue.performClick()
        // Removing B leaves A, C in the player, and the menu dismisses itself, which clears its
        // binding to null.
        waitFor { music.getQueueSongs().map { it.title } == listOf("A", "C") && menu.getBinding() == null }
        // A still plays and is first of two, so the info reads "1/2".
        waitFor { titles(page) == listOf("A", "C") && page.binding!!.tvQueueInfo.text.toString() == "1/2" }
    }

    @Test
    fun theQueueMenuFavouritesAndUnfavouritesTheSong() {
        val page = queuePage()
        waitFor { titles(page) == listOf("A", "B", "C") }
        val menu = queueMenu(page, 1)
        val favorites = component().favoriteUseCase()
        // Waiting for the loaded state false first means each click below toggles from a known
        // value.
        waitFor { menu.viewModel.result.value == false }
        menu.getBinding()!!.favoriteOrCancel.performClick()
        // The stored favourite flag and the menu's view model must both flip before the toast and
        // icon are checked.
        waitFor { runBlocking { favorites.isFavorite(songs[1]) } && menu.viewModel.result.value == true }
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast())
        // createdFromResId tells which drawable resource the icon was built from: the filled one
        // once the song is a favourite.
        assertEquals(com.pelnotra.music.app.R.drawable.fav_fill_ic, shadowOf(menu.getBinding()!!.favoriteOrCancel.drawable).createdFromResId)
        menu.getBinding()!!.favoriteOrCancel.performClick()
        waitFor { !runBlocking { favorites.isFavorite(songs[1]) } && menu.viewModel.result.value == false }
        assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast())
        assertEquals(com.pelnotra.music.app.R.drawable.fav_ic, shadowOf(menu.getBinding()!!.favoriteOrCancel.drawable).createdFromResId)
    }

    @Test
    fun theQueueMenuHidesTheSong() {
        // The player service, which takes hidden songs out of the queue.
        val service = Robolectric.buildService(MusicPlayerServiceBrowser::class.java).create()
        val page = queuePage()
        waitFor { titles(page) == listOf("A", "B", "C") }
        val menu = queueMenu(page, 2)
        menu.getBinding()!!.hideSong.performClick()
        // Hidden songs are matched by file path, the song's data field, not by title.
        waitFor { runBlocking { component().dataBaseRepository.get().getAllHidedSongs() }.any { it.songPath == songs[2].data } }
        // The menu closes and the service takes C out of the player's queue.
        waitFor { menu.getBinding() == null && music.getQueueSongs().none { it.title == "C" } }
        waitFor { titles(page) == listOf("A", "B") }
        // The service is built per test and is destroyed here because tearDown does not know about
        // it.
        service.destroy()
    }

    @Test
    fun theQueueMenusMoreButtonOpensTheSongMenu() {
        val page = queuePage()
        waitFor { titles(page) == listOf("A", "B", "C") }
        val menu = queueMenu(page, 1)
        // The song menu opens on the activity's fragment manager, unlike the queue menu, which
        // lives in the page's child manager.
        menu.getBinding()!!.btnMore.performClick()
        idle()
        val songMenu = page.requireActivity().supportFragmentManager.findFragmentByTag("SongMoreDialog") as SongMoreDialog
        assertEquals("B", songMenu.songData.title)
        waitFor { menu.getBinding() == null }
        // Recreated (as by a rotation) with the queue menu open, the screen makes it again and it closes.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) // past the safe click's interval
        // Opens the queue menu once more on row B, so the recreate below happens with the menu
        // showing.
        queueMenu(page, 1)
        val again = screen!!.recreate().get() as PlayMusicActivity
        // The check searches the children of every fragment of the new activity, since the menu
        // would be restored under the page.
        waitFor { again.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.none { it is QueueSongMoreDialog } }
    }

    @Test
    fun playNextPutsTheSongAfterThePlayingOneButNotThePlayingSongItself() {
        val page = queuePage()
        // Also waits until the page's view model holds the playing song's path, so PlayNext is
        // handled against a known current song.
        waitFor { titles(page) == listOf("A", "B", "C") && page.viewModel.musicTitle.value == songs[0].data }
        // PlayNext for A, the song already playing, leaves the queue as it was.
        runBlocking { EventBus.post(PlayNext(songs[0])) }
        runBlocking { EventBus.post(PlayNext(songs[3])) }
        // D goes right after the playing A, giving A, D, B, C.
        waitFor { music.getQueueSongs().map { it.title } == listOf("A", "D", "B", "C") }
        // A is still first, now of four songs, so the info reads "1/4".
        waitFor { titles(page) == listOf("A", "D", "B", "C") && page.binding!!.tvQueueInfo.text.toString() == "1/4" }
    }

    @Test
    fun shuffleTurnsThePlayersShuffleOnAndOff() {
        queuePage()
        // Shuffle starts off; each Shuffle event flips it, so two posts return it to off.
        assertFalse(music.playback.isShuffleEnabled())
        runBlocking { EventBus.post(Shuffle) }
        waitFor { music.playback.isShuffleEnabled() }
        runBlocking { EventBus.post(Shuffle) }
        waitFor { !music.playback.isShuffleEnabled() }
    }

    @Test
    fun savingTheQueueMakesAPlaylistOfItsSongs() {
        val activity = openPlayer()
        // The player menu's "save playing queue" (H7.MenuActionHandler 2, the play screen's song menu).
        MenuActionHandler(2, activity, songs[0], Ref.ObjectRef<SongMoreDialog?>())(BottomSheetMenuItem.SavePlayingQueue)
        idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("AddToPlaylistBottomSheet") as AddToPlaylistBottomSheet
        // The sheet receives the queue's three songs, not the whole library, so D is absent.
        assertEquals(listOf("A", "B", "C"), sheet.songs.map { it.title })
        sheet.binding!!.newPlaylistButton.performClick()
        idle()
        val create = activity.supportFragmentManager.findFragmentByTag("SongCreateNewPlaylistDialog") as SongCreateNewPlaylistDialog
        create.binding!!.playlistNameEdit.setText("Queue")
        create.binding!!.saveButton.performClick()
        // The playlist is written asynchronously, so the database is polled until a playlist named
        // "Queue" holds all three songs.
        waitFor {
            runBlocking { component().playlistUseCase().getAllPlaylistData() }
                .any { it.playlistData.playlistName == "Queue" && it.songDataList.size == 3 }
        }
    }

    /** The player screen's lyrics page, as the program shows it. */
    private fun lyricPage(): PageLyricFragment {
        val activity = openPlayer()
        activity.contentBinding!!.viewPager.setCurrentItem(MusicPageData.Lyric.page, false)
        idle()
        // The wait ends once the lyric view has any text; a song without a lyric shows a
        // placeholder, which also ends it.
        return (activity.supportFragmentManager.findFragmentByTag("f${MusicPageData.Lyric.page}") as PageLyricFragment)
            .also { page -> waitFor { page.binding!!.tvLyric.text.isNotEmpty() } }
    }

    /** The page's edit control opens the editor for the playing song. */
    private fun editor(page: PageLyricFragment): Pair<EditLyricSongDialog, LyricDialogBinding> {
        page.binding!!.btnEditLyric.performClick()
        idle()
        val edit = page.requireActivity().supportFragmentManager.findFragmentByTag("EditLyricSongDialog") as EditLyricSongDialog
        // The dialog's view is bound again here so the test can reach its edit field and save
        // button.
        return edit to LyricDialogBinding.bind(edit.requireView())
    }

    /**
     * Reads the lyric straight from the use case, bypassing the page, to prove it was persisted.
     */
    private fun storedLyric(song: SongData) = runBlocking { component().musicUseCase().getLyric(song) }

    @Test
    fun theLyricPagesEditorSavesATimedLyricThatStaysWithTheSong() {
        val page = lyricPage()
        val text = page.binding!!.tvLyric
        // A has no lyric yet, so the page shows the placeholder.
        assertEquals("No lyrics for this song", text.text.toString())
        val (edit, dialog) = editor(page)
        assertEquals("A", edit.song.title)
        dialog.lyricsEdit.setText("[00:01.00]first line\n[00:02.00]second line")
        dialog.btnSave.performClick()
        // The page shows the saved text unchanged, time tags included, and the editor removes
        // itself.
        waitFor { text.text.toString() == "[00:01.00]first line\n[00:02.00]second line" && !edit.isAdded }
        assertEquals("[00:01.00]first line\n[00:02.00]second line", storedLyric(songs[0]))
        // B has no lyric, so the page falls back to the placeholder, then shows A's lyric again on
        // returning.
        music.seekToNext()
        waitFor { text.text.toString() == "No lyrics for this song" }
        music.seekToPrevious()
        waitFor { text.text.toString() == "[00:01.00]first line\n[00:02.00]second line" }
    }

    @Test
    fun anEmptyLyricGetsTheEditorsErrorAndIsNotSaved() {
        val (edit, dialog) = editor(lyricPage())
        // Saving with an empty field shows the error toast, keeps the editor added and stores
        // nothing.
        dialog.btnSave.performClick()
        idle()
        assertEquals("Please enter the lyrics", ShadowToast.getTextOfLatestToast())
        assertTrue(edit.isAdded)
        assertEquals("", storedLyric(songs[0]))
    }

    /** Driver mode's lyrics button shows once the song has a lyric, also when driver mode is already open. */
    @Test
    fun driverModeShowsItsLyricsButtonOnceTheSongGetsALyric() {
        // Grants every permission PermissionActivity lists before driver mode is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*PermissionActivity.requiredPermissions())
        val driver = Robolectric.buildActivity(DriverModeActivity::class.java).setup()
        val button = driver.get().contentBinding!!.lyricsButton
        waitFor { driver.get().contentBinding!!.songNameText.text.toString() == "A" }
        // The button is hidden with INVISIBLE, not GONE, while the song has no lyric.
        assertEquals(View.INVISIBLE, button.visibility)
        // The lyric is saved from a separate player screen while driver mode stays open, so its
        // button has to react to the change.
        val (_, dialog) = editor(lyricPage())
        dialog.lyricsEdit.setText("la la")
        dialog.btnSave.performClick()
        waitFor { button.visibility == View.VISIBLE }
        driver.pause().stop().destroy()
    }

    @Test
    fun theLyricPageScrollsWithTheProgress() {
        val lyric = lyricPage()
        val b = lyric.binding!!
        // Two hundred lines make the text far taller than the scroll view, so there is a range to
        // scroll.
        b.tvLyric.text = (1..200).joinToString("\n") { "line $it" }
        idle()
        // Progress 0.5 should scroll half the scrollable range: with text 4000 px tall in a 1000
        // px view, that is (4000 - 1000) / 2 = 1500.
        lyric.lyricViewModel.progressFlow.value = 0.5f
        idle()
        // Advances the smooth scroller by one step, since no frame would run it.
        b.lyricScrollView.computeScroll()
        val half = (b.tvLyric.height - b.lyricScrollView.height) / 2
        assertTrue(half > 0)
        // A tolerance of 2 px allows for rounding in the scroll computation.
        assertEquals(half.toFloat(), b.lyricScrollView.scrollY.toFloat(), 2f)
    }

    /** The lyric view model's ticker (SleepCountdownTimer kind 0) feeds the page the playing progress. */
    @Test
    fun theLyricPageFollowsThePlayingSong() {
        val lyric = lyricPage()
        val b = lyric.binding!!
        b.tvLyric.text = (1..200).joinToString("\n") { "line $it" }
        idle()
        // Before playback starts, the page has not scrolled.
        assertEquals(0, b.lyricScrollView.scrollY)
        music.play()
        // The page scrolls smoothly (ScrollOrImageTask): Robolectric draws no frames, so the test runs the scroller's step.
        waitFor { b.lyricScrollView.computeScroll(); lyric.lyricViewModel.progressFlow.value > 0f && b.lyricScrollView.scrollY > 0 }
        music.pause()
    }

    @Test
    fun theLyricPagesSearchOpensTheSongsWebSearchAndShowsTheCopiedText() {
        val page = lyricPage()
        page.binding!!.btnSearchLyric.performClick()
        // nextStartedActivity hands back the search intent and removes it from the queue of
        // started activities.
        val started = shadowOf(page.requireActivity()).nextStartedActivity
        assertEquals(SearchLyricActivity::class.java.name, started.component!!.className)
        val search = Robolectric.buildActivity(SearchLyricActivity::class.java, started).setup()
        val activity = search.get()
        val web = activity.contentBinding!!.webView
        // The search query joins title A, artist Ann and the word lyrics with plus signs.
        waitFor { shadowOf(web).lastLoadedUrl == "https://www.google.com/search?q=A+Ann+lyrics" }
        assertEquals("A", activity.contentBinding!!.tvTitle.text.toString())
        val clipboard = activity.getSystemService(ClipboardManager::class.java)!!
        // Copying text to the clipboard is what makes the search screen store it as the lyric and
        // finish.
        clipboard.setPrimaryClip(ClipData.newPlainText("lyric", "copied words"))
        waitFor { activity.isFinishing }
        assertEquals("copied words", storedLyric(songs[0]))
        // The lyric page, still alive behind the search screen, picks up the stored text.
        waitFor { page.binding!!.tvLyric.text.toString() == "copied words" }
        search.pause().stop().destroy()
    }

    @Test
    fun theWebViewScreenOpensItsPage() {
        // The screen reads the page address from the "url" extra and its heading from "webName".
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
            .putExtra("url", "https://example.org/lyrics").putExtra("webName", "Lyrics")
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().also { screen = it }.get()
        assertEquals("https://example.org/lyrics", shadowOf(activity.contentBinding!!.webView).lastLoadedUrl)
        assertEquals("Lyrics", activity.contentBinding!!.tvTitle.text.toString())
    }
}
