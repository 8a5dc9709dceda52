/*
 * Robolectric tests for the songs tab of MainActivity, its per-song menu, its sort dialog, the
 * hidden-songs header and the SelectSongsActivity it opens. setUp writes three tagged WAV files
 * and serves them through MediaStoreProvider under the "media" authority. It also points
 * AppPreferences at a file of its own, then builds the main screen. The helpers find fragments by
 * tag once their views exist, and lay out each recycler at 720×1600 so view holders can be found.
 * Menu rows are pressed by matching row text to a BottomSheetMenuItem title. In the songs tab,
 * adapter position 0 is the hidden-songs header, so song row n sits at position n + 1.
 */
package songs

import android.app.Activity
import android.app.AppOpsManager
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import app.data.SongData
import app.prefs.AppPreferences
import com.pelnotra.music.app.R
import com.pelnotra.music.app.model.BottomSheetMenuItem
import com.pelnotra.music.app.model.SortType
import com.pelnotra.music.app.ui.activity.edit_tag.EditTagActivity
import com.pelnotra.music.app.ui.activity.main.main.MainActivity
import com.pelnotra.music.app.ui.activity.main.MainPageData
import com.pelnotra.music.app.ui.activity.main.songs.PageSongs
import com.pelnotra.music.app.ui.activity.select_songs.SelectSongsActivity
import com.pelnotra.music.app.ui.dialog.AddToPlaylistBottomSheet
import com.pelnotra.music.app.ui.dialog.DeleteMusicDialog
import com.pelnotra.music.app.ui.dialog.SongCreateNewPlaylistDialog
import com.pelnotra.music.app.ui.dialog.SongInformationDialog
import com.pelnotra.music.app.ui.dialog.SongMoreDialog
import com.pelnotra.music.app.ui.dialog.SongSelectMoreDialog
import com.pelnotra.music.app.ui.dialog.SongSortDialog
import di.component
import di.waitFor
import kotlinx.coroutines.runBlocking
import mediastore.MediaStoreProvider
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
import java.io.File

/** The songs tab, its song menu, its sort, the hidden-songs header and the multi-select screen it opens. */
@RunWith(RobolectricTestRunner::class)
class SongsTest {
    /**
     * Holds the WAV files that the provider lists.
     */
    @get:Rule val temp = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set in setUp and replaced in theChosenSortIsKept, so tearDown always destroys the newest
     * screen.
     */
    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun setUp() {
        // The stored sort choice is read and written through this preferences file.
        AppPreferences.preferences = app.getSharedPreferences("songs_test", Context.MODE_PRIVATE)
        // Alpha.wav, Bravo.wav and Charlie.wav share the artist and the other tags. Only the last
        // argument differs, rising 40, 50, 60 with the index.
        listOf("Alpha", "Bravo", "Charlie").forEachIndexed { i, t -> writeTaggedWav(temp.root, "$t.wav", t, "Ann", "First", "Rock", 40 + 10 * i) }
        // The folder is set before the provider is registered, so the provider lists these files.
        MediaStoreProvider.folder = temp.root
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    @After
    fun tearDown() {
        controller.destroy()
        component().musicController.get().playback.player.release()
    }

    /**
     * A getter rather than a stored value, so it follows controller after the screen is rebuilt.
     */
    private val main get() = controller.get()

    /** The songs tab as the main screen's pager shows it, once its rows are laid out. */
    private fun songsPage(rows: Int = 3): PageSongs {
        // false switches pages without the smooth-scroll animation.
        main.contentBinding!!.viewPager.setCurrentItem(MainPageData.Songs.page, false)
        var page: PageSongs? = null
        // ViewPager2's FragmentStateAdapter tags each page fragment as "f" followed by its item
        // id, which here is the page index.
        waitFor {
            page = main.supportFragmentManager.findFragmentByTag("f${MainPageData.Songs.page}") as PageSongs?
            page?.view?.isShown == true && page!!.adapter.itemCount == rows
        }
        // measure(0, 0) measures unconstrained. The fixed layout then binds enough rows for
        // findViewHolderForAdapterPosition to return them.
        page!!.binding!!.songsRecycler.run { measure(0, 0); layout(0, 0, 720, 1600) }
        return page!!
    }

    private fun titles(page: PageSongs) = page.adapter.items.map { it.title }

    /**
     * The fragment is ready once its view exists, and only then is its binding read.
     */
    private inline fun <reified T> FragmentActivity.shown(tag: String): T {
        waitFor { supportFragmentManager.findFragmentByTag(tag)?.view != null }
        return supportFragmentManager.findFragmentByTag(tag) as T
    }

    /** Presses the row's more button (the song list's second button), then the menu row [item]. */
    private fun menuRow(page: PageSongs, row: Int, item: BottomSheetMenuItem) {
        // Waits until the previous menu is gone, so the lookup below cannot find an old
        // SongMoreDialog that is closing.
        waitFor { main.supportFragmentManager.findFragmentByTag("SongMoreDialog") == null }
        // Lays out again because earlier actions may have changed the rows.
        page.binding!!.songsRecycler.run { measure(0, 0); layout(0, 0, 720, 1600) }
        // The + 1 skips the header, so row 2 is adapter position 3, which is Charlie.
        val holder = page.binding!!.songsRecycler.findViewHolderForAdapterPosition(row + 1)!!
        holder.itemView.findViewById<android.view.View>(R.id.button_remove_item)!!.performClick()
        val menu = main.shown<SongMoreDialog>("SongMoreDialog")
        val list = menu.binding!!.menuList
        (0 until list.childCount).map { list.getChildAt(it) as TextView }.first { it.text == item.title }.performClick()
    }

    /** The user allows the system's trash request: the system trashes [songs] (MediaStore's is_trashed), then answers OK. */
    private fun allowTrash(screen: ComponentActivity, songs: List<SongData>) {
        // Deleting goes through a system IntentSender request, so the helper waits until one has
        // been issued.
        waitFor { shadowOf(screen).lastIntentSenderRequest != null }
        // Sets MediaStore's is_trashed on each song through the provider, standing for what the
        // system does.
        val trashed = ContentValues().apply { put(MediaStore.MediaColumns.IS_TRASHED, 1) }
        songs.forEach { app.contentResolver.update(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, it.id), trashed, null, null) }
        // Returns RESULT_OK under the request's code, which the screen's registered launcher
        // receives.
        screen.activityResultRegistry.dispatchResult(shadowOf(screen).lastIntentSenderRequest!!.requestCode, Activity.RESULT_OK, null)
    }

    /**
     * Walks the tree depth first, in child order, and keeps the text of every TextView, empty ones
     * included.
     */
    private fun texts(view: View): List<String> =
        if (view is ViewGroup) view.children.flatMap { texts(it) }.toList() else listOfNotNull((view as? TextView)?.text?.toString())

    private fun queueTitles() = component().musicController.get().getQueueSongs().map { it.title }

    @Test
    fun listsTheSongsAndATapPlaysTheListFromIt() {
        val page = songsPage()
        assertEquals(listOf("Alpha", "Bravo", "Charlie"), titles(page))
        // A row shows what the adapter binds: the title and the artist (beside the cover and the more button).
        assertEquals(listOf("Alpha", "Ann"), texts(page.binding!!.songsRecycler.findViewHolderForAdapterPosition(1)!!.itemView))
        // Position 2 is Bravo. The tap queues the whole list and starts Bravo.
        page.binding!!.songsRecycler.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        waitFor { component().musicController.get().getQueueSongs().size == 3 }
        waitFor { main.viewModel.currentSong.value?.title == "Bravo" }
        assertEquals(listOf("Alpha", "Bravo", "Charlie"), queueTitles())
    }

    @Test
    fun menuRowsPlayNextQueueAndGoToPlaylists() {
        val page = songsPage()
        val music = component().musicController.get()
        // Starts Alpha so a queue exists for the menu actions.
        page.binding!!.songsRecycler.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitFor { main.viewModel.currentSong.value?.title == "Alpha" }
        // Pausing stops playback from moving the current song while the queue is checked.
        music.pause()
        // Row 2 is Charlie. Play next puts it at index 1, right after the current Alpha.
        menuRow(page, 2, BottomSheetMenuItem.PlayNext)
        waitFor { queueTitles().getOrNull(1) == "Charlie" }
        // Row 1 is Bravo. Add to queue appends it, so it becomes the last entry.
        menuRow(page, 1, BottomSheetMenuItem.AddToQueue)
        waitFor { queueTitles().last() == "Bravo" }

        // Row 0 is Alpha, the only song the playlist sheet should carry.
        menuRow(page, 0, BottomSheetMenuItem.AddToPlaylist)
        val sheet = main.shown<AddToPlaylistBottomSheet>("AddToPlaylistBottomSheet")
        assertEquals(listOf("Alpha"), sheet.songs.map { it.title })
        sheet.binding!!.newPlaylistButton.performClick()
        val create = main.shown<SongCreateNewPlaylistDialog>("SongCreateNewPlaylistDialog")
        create.binding!!.playlistNameEdit.setText("Road")
        create.binding!!.saveButton.performClick()
        // Polls the database in a blocking call until a playlist named Road exists with exactly
        // one song.
        waitFor {
            runBlocking { component().playlistUseCase().getAllPlaylistData() }
                .any { it.playlistData.playlistName == "Road" && it.songDataList.size == 1 }
        }
    }

    @Test
    fun menuRowsEditTagInfoRingtoneDeleteAndHide() {
        val page = songsPage()
        menuRow(page, 1, BottomSheetMenuItem.EditTag)
        val edit = shadowOf(main).nextStartedActivity
        assertEquals(EditTagActivity::class.java.name, edit.component!!.className)
        val bravo = page.adapter.items[1]
        // The edit screen gets the song id under "songId", inside the bundle extra named "bundle".
        assertEquals(bravo.id, edit.getBundleExtra("bundle")!!.getLong("songId"))

        menuRow(page, 1, BottomSheetMenuItem.Information)
        // Dismissed so the next menuRow can open a fresh menu.
        main.shown<SongInformationDialog>("SongInformationDialog").dismiss()

        // Without the write-settings permission the ringtone row opens the system page that grants it.
        val appOps = shadowOf(app.getSystemService(AppOpsManager::class.java))
        // MODE_ERRORED makes Settings.System.canWrite return false under Robolectric's app-ops
        // shadow.
        appOps.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), app.packageName, AppOpsManager.MODE_ERRORED)
        assertTrue(!Settings.System.canWrite(app))
        menuRow(page, 1, BottomSheetMenuItem.SetRingtone)
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(main).nextStartedActivity.action)
        // With the permission allowed, the same row sets the ringtone and shows a toast formatted
        // with the title.
        appOps.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        menuRow(page, 1, BottomSheetMenuItem.SetRingtone)
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.ringtone_set, "Bravo") }

        // Read before the delete, because the adapter's items change after it.
        val charlie = page.adapter.items[2]
        menuRow(page, 2, BottomSheetMenuItem.Delete)
        val delete = main.shown<DeleteMusicDialog>("DeleteMusicDialog")
        // The confirmation message shows the song's title.
        assertEquals("Charlie", delete.binding!!.messageText.text.toString())
        delete.binding!!.deleteButton.performClick()
        allowTrash(main, listOf(charlie))
        // Charlie leaves the list only after the trash request is answered.
        waitFor { titles(page) == listOf("Alpha", "Bravo") }
        assertFalse(File(charlie.data).exists())

        // Row 0 is Alpha. It leaves the list and is stored as hidden.
        menuRow(page, 0, BottomSheetMenuItem.HideMusic)
        waitFor { titles(page) == listOf("Bravo") }
        waitFor { runBlocking { component().hiddenSongUseCase().getAllHiddenSongs() }.map { it.title } == listOf("Alpha") }
        // The header over the list counts the hidden songs.
        waitFor { page.hiddenSongsAdapter.hiddenSongCount == 1 }
        // Lays out again so the header at position 0 binds with the new count.
        page.binding!!.songsRecycler.run { measure(0, 0); layout(0, 0, 720, 1600) }
        val header = page.binding!!.songsRecycler.findViewHolderForAdapterPosition(0)!!.itemView
        // The count goes into the string as text, "1".
        assertEquals(app.getString(R.string.hidden_songs, "1"), header.findViewById<TextView>(R.id.tv_hidden_songs)!!.text.toString())
    }

    @Test
    fun theChosenSortIsKept() {
        val page = songsPage()
        page.binding!!.sortButton.performClick()
        val sort = main.shown<SongSortDialog>("SongSortDialog")
        val options = sort.binding.recyclerView
        // The options list is laid out so its rows can be clicked.
        options.measure(0, 0); options.layout(0, 0, 720, 1600)
        // Rows: Name, Duration, Size, Date added, Ascending, Descending.
        options.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Position 1 is Duration and position 5 is Descending, following the row order in the
        // comment above.
        options.findViewHolderForAdapterPosition(5)!!.itemView.performClick()
        sort.binding.applyButton.performClick()
        // Duration descending lists Charlie, Bravo, Alpha, which is the reverse of the name order.
        waitFor { titles(page) == listOf("Charlie", "Bravo", "Alpha") }
        assertEquals(SortType.Duration, AppPreferences.sortTypeSongs)
        assertEquals(SortType.Descending, AppPreferences.sortOrderSongs)

        // A new main screen reads the stored sort.
        controller.destroy()
        // The new screen replaces the old one in controller, so tearDown destroys it.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val again = songsPage()
        waitFor { titles(again) == listOf("Charlie", "Bravo", "Alpha") }
    }

    @Test
    fun selectSongsAppliesItsGroupActions() {
        val page = songsPage()
        // Position 2 is Bravo. All three songs are queued and Bravo plays.
        page.binding!!.songsRecycler.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        waitFor { main.viewModel.currentSong.value?.title == "Bravo" }
        // Paused so the current song stays on Bravo while the queue is checked.
        component().musicController.get().playback.player.pause()
        // The page's Select opens the select screen over the songs it shows.
        page.binding!!.selectButton.performClick()
        val open = shadowOf(main).nextStartedActivity
        assertEquals(SelectSongsActivity::class.java.name, open.component!!.className)
        // Built from the intent the main screen started, so it receives the same extras.
        val select = Robolectric.buildActivity(SelectSongsActivity::class.java, open).setup().get()
        val b = select.binding!!
        // The select list has no header, so position 0 is Alpha.
        b.songList.measure(0, 0); b.songList.layout(0, 0, 720, 1600)

        // Waits for the previous sheet to close, opens the more sheet, then taps the row whose
        // text matches the item's title.
        fun group(item: BottomSheetMenuItem) {
            waitFor { select.supportFragmentManager.findFragmentByTag("SongSelectMoreDialog") == null }
            b.actionMore.performClick()
            val more = select.shown<SongSelectMoreDialog>("SongSelectMoreDialog")
            (0 until more.binding!!.menuList.childCount).map { more.binding!!.menuList.getChildAt(it) as TextView }
                .first { it.text == item.title }.performClick()
        }
        // Picks Alpha, and the counter reads 1.
        b.songList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { b.countText.text.toString() == "1" }
        group(BottomSheetMenuItem.AddToQueue)
        waitFor { queueTitles() == listOf("Bravo", "Charlie", "Alpha") }
        // Position 2 is Charlie, making two picked songs.
        b.songList.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        waitFor { b.countText.text.toString() == "2" }
        // Play next moves the picked songs to just after the current Bravo.
        group(BottomSheetMenuItem.PlayNext)
        waitFor { queueTitles() == listOf("Bravo", "Alpha", "Charlie") }
        // Play replaces the queue with the two picked songs.
        b.actionPlay.performClick()
        waitFor { queueTitles() == listOf("Alpha", "Charlie") }
        component().musicController.get().playback.player.pause()
        // Both picked songs become favorites.
        group(BottomSheetMenuItem.AddToFavorite)
        waitFor { runBlocking { component().favoriteUseCase().getAllFavoriteSong() }.size == 2 }

        waitFor { select.supportFragmentManager.findFragmentByTag("SongSelectMoreDialog") == null }
        b.actionMore.performClick()
        // Cancel closes the sheet with no action, before the hide group runs.
        select.shown<SongSelectMoreDialog>("SongSelectMoreDialog").binding!!.cancelButton.performClick()
        group(BottomSheetMenuItem.HideMusic)
        // Both picked songs are hidden, which leaves only Bravo in the tab.
        waitFor { runBlocking { component().hiddenSongUseCase().getAllHiddenSongs() }.size == 2 }
        waitFor { titles(page) == listOf("Bravo") }

        // Delete: the picked song leaves the list and the device once the user allows the trash request.
        waitFor { select.songAdapter.items.map { it.title } == listOf("Bravo") }
        val bravo = select.songAdapter.items.single()
        // Lays out again because the list shrank.
        b.songList.measure(0, 0); b.songList.layout(0, 0, 720, 1600)
        b.songList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        b.actionDelete.performClick()
        select.shown<DeleteMusicDialog>("DeleteMusicDialog").binding!!.deleteButton.performClick()
        allowTrash(select, listOf(bravo))
        // The tab empties once the trash request is allowed.
        waitFor { titles(page).isEmpty() }
        assertFalse(File(bravo.data).exists())
    }
}
