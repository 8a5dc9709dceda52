/*
 * Robolectric tests of MainActivity's video page against three small files written to a temporary
 * "videos" folder, one of them in a "clips" subfolder, and served through MediaStoreProvider.
 * setUp fixes name ascending as the video sort before the activity is built, so every test starts
 * from Alpha, Bravo, Charlie. page() switches the main pager and waits until the page is shown,
 * and tab<T>() waits until the tab container holds a fragment of type T, since sorting or
 * switching tabs replaces that fragment. row() lays out a list by hand before reading a row, and
 * tearDown destroys the activity and then releases the shared music controller's player.
 */
package video

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.core.content.IntentCompat
import androidx.recyclerview.widget.RecyclerView
import app.prefs.AppPreferences
import com.pelnotra.music.app.R
import com.pelnotra.music.app.fragments.video.VideoItem
import com.pelnotra.music.app.fragments.video.tabs.folder.FolderTabFragment
import com.pelnotra.music.app.fragments.video.tabs.history.HistoryTabFragment
import com.pelnotra.music.app.fragments.video.tabs.video.VideoTabFragment
import com.pelnotra.music.app.model.SortType
import com.pelnotra.music.app.ui.activity.main.MainPageData
import com.pelnotra.music.app.ui.activity.main.main.MainActivity
import com.pelnotra.music.app.ui.activity.main.video.PageVideos
import com.pelnotra.music.app.ui.activity.main.video.PlayVideoActivity
import com.pelnotra.music.app.ui.dialog.VideoSortDialog
import di.component
import di.waitFor
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import mediastore.MediaStoreProvider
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

/** The main screen's video tab: its videos, folders and recently watched tabs, the sort sheet and a video's menu. */
@RunWith(RobolectricTestRunner::class)
class VideoTest {
    @get:Rule
    val temp = TemporaryFolder()
    private lateinit var controller: ActivityController<MainActivity>
    private val main get() = controller.get()

    @Before
    fun setUp() {
        val dir = temp.newFolder("videos")
        // File sizes grow with the index: Bravo gets 1000 bytes, Alpha 2000 and Charlie 3000, so
        // size order differs from name order.
        listOf("Bravo.mp4", "Alpha.mp4", "clips/Charlie.mp4").forEachIndexed { i, name ->
            dir.resolve(name).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(1000 * (i + 1))) }
        }
        // The provider's folder is set before it is registered under the "media" authority, so its
        // first query already sees the files.
        MediaStoreProvider.folder = dir
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        // The sort is set both through the fields and under the raw "video_sort_order" key before
        // the activity is built.
        AppPreferences.videoSortBy = SortType.Name
        AppPreferences.videoSortOrder = SortType.Ascending
        AppPreferences.preferences.edit().putString("video_sort_order", "NAME").apply()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    @After
    fun tearDown() {
        controller.destroy()
        component().musicController.get().playback.player.release()
    }

    private fun page(): PageVideos {
        main.contentBinding!!.viewPager.setCurrentItem(MainPageData.Videos.page, false)
        var page: PageVideos? = null
        // waitFor runs the block repeatedly, refetching the fragment each time, until the page's
        // view is actually shown.
        waitFor {
            page = main.supportFragmentManager.findFragmentByTag("f${MainPageData.Videos.page}") as PageVideos?
            page?.view?.isShown == true
        }
        return page!!
    }

    private inline fun <reified T> PageVideos.tab(): T {
        // The container is read again after the wait, since the wait is what saw a fragment of
        // type T in it.
        waitFor { childFragmentManager.findFragmentById(R.id.video_tab_container) is T }
        return childFragmentManager.findFragmentById(R.id.video_tab_container) as T
    }

    private fun RecyclerView.row(position: Int) = run {
        // Measuring with specs of 0 (unspecified) and laying out at 720 by 1600 creates the
        // visible view holders; without them findViewHolderForAdapterPosition returns null.
        measure(0, 0); layout(0, 0, 720, 1600)
        findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Opens the row's menu (its items checked) and presses [title]. */
    private fun RecyclerView.pressMenu(position: Int, title: String) {
        row(position).findViewById<android.view.View>(R.id.video_more)!!.performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        val items = (0 until popup.menu.size()).map { popup.menu.getItem(it) }
        // The popup must offer exactly these four actions in this order before one is pressed.
        assertEquals(listOf("Play as audio", "Share", "Delete", "Information"), items.map { it.title.toString() })
        // The shadow's listener is called with the item whose title matches; first() throws if no
        // item has that title.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(items.first { it.title == title })
    }

    private fun VideoTabFragment.titles(): List<String> = videoAdapter.items.map { it.title }

    @Test
    fun theVideosTabListsTheVideosInTheChosenSortAndPlaysOneIntoTheRecentTab() {
        val page = page()
        // The page header counts all three files.
        waitFor { page.binding!!.tvVideoCount.text.toString() == "3 videos" }
        // The tab may be shown again once the page's sort arrives: each look takes the tab that shows.
        waitFor { page.tab<VideoTabFragment>().titles() == listOf("Alpha", "Bravo", "Charlie") }
        var videos = page.tab<VideoTabFragment>()

        // The tab's button opens the sort sheet: Descending, applied, lists the videos again.
        videos.requireView().findViewById<android.view.View>(R.id.fab)!!.performClick()
        waitFor { page.childFragmentManager.findFragmentByTag("VideoSortDialog")?.isResumed == true }
        val sheet = page.childFragmentManager.findFragmentByTag("VideoSortDialog") as VideoSortDialog
        sheet.binding.recyclerView.row(3).performClick() // Descending
        sheet.binding.applyButton.performClick()
        // Applying the sort replaces the tab fragment, so the wait requires a new instance showing
        // the reversed order.
        waitFor { page.tab<VideoTabFragment>() !== videos && page.tab<VideoTabFragment>().titles() == listOf("Charlie", "Bravo", "Alpha") }
        assertEquals(SortType.Descending, AppPreferences.videoSortOrder)
        // Re-reads the tab, because the earlier reference is the replaced fragment.
        videos = page.tab()

        // A tap plays the video full screen, and it enters the recently watched list.
        videos.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.row(1).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(PlayVideoActivity::class.java.name, intent.component?.className)
        assertEquals("Bravo", IntentCompat.getParcelableExtra(intent, PlayVideoActivity.EXTRA_VIDEO, VideoItem::class.java)!!.title)
        val recent = component().retroDatabaseRepository.get().recentVideos
        // Playing a video records it in the database's recently watched flow.
        waitFor { runBlocking { recent.first() }.map { it.title } == listOf("Bravo") }
        // The player screen built from that intent shows the video's title; it is destroyed right
        // after the check.
        Robolectric.buildActivity(PlayVideoActivity::class.java, intent).setup().also {
            assertEquals("Bravo", it.get().contentBinding!!.tvTitle.text.toString())
        }.destroy()

        // Tab 2 is the recently watched list.
        page.binding!!.videoTabs.getTabAt(2)!!.select()
        val history = page.tab<HistoryTabFragment>()
        waitFor { history.videoAdapter.items.map { it.title } == listOf("Bravo") }
        history.binding.homeRecyclerView.row(0).performClick()
        assertEquals(PlayVideoActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun theFoldersTabGroupsTheVideosByFolder() {
        val page = page()
        page.binding!!.videoTabs.getTabAt(1)!!.select()
        val folders = page.tab<FolderTabFragment>()
        // Compared as sets because the folders' order is not fixed: "videos" holds Alpha and
        // Bravo, "clips" holds Charlie.
        waitFor { folders.folderAdapter.items.map { it.name to it.videos.size }.toSet() == setOf("videos" to 2, "clips" to 1) }
        // The folder row is itself a TextView reading the name and the count in brackets.
        assertEquals("videos (2)", (folders.binding.recyclerView.row(
            folders.folderAdapter.items.indexOfFirst { it.name == "videos" }) as TextView).text.toString())
        // A pull to refresh over the same videos lists the folders again and stops the spinner.
        folders.binding.swipeRefreshLayout.isRefreshing = true
        // The refresh runs with the spinner already on, as a pull would leave it; the wait checks
        // that the load turns it off.
        folders.loadFolders()
        waitFor { folders.folderAdapter.items.size == 2 && !folders.binding.swipeRefreshLayout.isRefreshing }
        // A later page with one more video of a folder already listed adds it to that folder's row.
        val clip = folders.folderAdapter.items.first { it.name == "clips" }.videos.single()
        // The new video copies Charlie's path, quality and folder under another id and title, so
        // it belongs to "clips".
        folders.mViewModel.folderSource.value = listOf(VideoItem("99", clip.filePath, "Delta", clip.quality, 0, 0, clip.folder))
        // The "clips" row grows to two videos while "videos" stays at two, so the new page is
        // added to what is listed rather than replacing it.
        waitFor { folders.folderAdapter.items.map { it.name to it.videos.size }.toSet() == setOf("videos" to 2, "clips" to 2) }
    }

    @Test
    fun aVideosMenuPlaysItAsAudioSharesItAndShowsItsInformation() {
        val page = page()
        val videos = page.tab<VideoTabFragment>()
        // Also waits for the page's own adapter, which the menu actions read.
        waitFor { videos.titles() == listOf("Alpha", "Bravo", "Charlie") && page.videoAdapter.items.size == 3 }
        val list = videos.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        fun menu(position: Int, title: String) = list.pressMenu(position, title)

        menu(1, "Play as audio")
        val music = component().musicController.get()
        // Playing Bravo as audio queues it first, followed here by Alpha and Charlie in list
        // order.
        waitFor { music.getQueueSongs().map { it.title } == listOf("Bravo", "Alpha", "Charlie") }
        // Paused so the player does not keep running into the next steps.
        music.pause()

        menu(0, "Share")
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = IntentCompat.getParcelableExtra(chooser, Intent.EXTRA_INTENT, Intent::class.java)!!
        // The share holds one stream, the content uri of row 0, Alpha.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        assertEquals(listOf(videos.videoAdapter.items[0].contentUri),
            IntentCompat.getParcelableArrayListExtra(send, Intent.EXTRA_STREAM, android.net.Uri::class.java))

        // Row 2 is Charlie, whose information message starts with its title and contains its full
        // path in the clips folder.
        menu(2, "Information")
        val info = ShadowDialog.getLatestDialog()
        assertTrue(info.isShowing)
        val message = info.findViewById<TextView>(android.R.id.message)!!.text.toString()
        assertTrue(message, message.startsWith("Charlie") && message.contains(File(MediaStoreProvider.folder, "clips/Charlie.mp4").path))
    }

    @Test
    fun aDeleteTheUserAllowsTakesTheVideoOffTheDeviceTheListAndTheRecentList() {
        val page = page()
        val videos = page.tab<VideoTabFragment>()
        waitFor { videos.titles() == listOf("Alpha", "Bravo", "Charlie") }
        val list = videos.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        val count = videos.requireView().findViewById<TextView>(R.id.count_text)!!
        waitFor { count.text.toString() == "3 videos" && page.binding!!.tvVideoCount.text.toString() == "3 videos" }
        // Bravo's item is kept before deleting, because the list changes afterwards.
        val bravo = videos.videoAdapter.items[1]
        list.row(1).performClick()
        val recent = component().retroDatabaseRepository.get().recentVideos
        // Playing Bravo first puts it in the recent list, so the delete can be shown to clear it
        // from there too.
        waitFor { runBlocking { recent.first() }.map { it.title } == listOf("Bravo") }

        list.pressMenu(1, "Delete")
        // The delete asks the system for consent through an intent sender request, which the test
        // waits for.
        waitFor { shadowOf(main).lastIntentSenderRequest != null }
        // The user allows the system's delete request: the system deletes the video and answers OK.
        main.contentResolver.delete(bravo.contentUri, null, null)
        main.activityResultRegistry.dispatchResult(shadowOf(main).lastIntentSenderRequest!!.requestCode, Activity.RESULT_OK, null)
        // After consent, Bravo leaves both the video list and the recently watched list.
        waitFor { videos.titles() == listOf("Alpha", "Charlie") && runBlocking { recent.first() }.isEmpty() }
        // The tab's count and the page's follow.
        waitFor { count.text.toString() == "2 videos" && page.binding!!.tvVideoCount.text.toString() == "2 videos" }
        // The file itself is gone from the folder, and the toast reports the deletion.
        assertFalse(File(bravo.filePath).exists())
        assertEquals(main.getString(R.string.action_delete_from_device), ShadowToast.getTextOfLatestToast())
    }
}
