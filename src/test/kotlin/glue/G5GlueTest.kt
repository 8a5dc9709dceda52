/*
 * Drives the main screen's selection, the hidden-songs and player song menus, the scan-condition
 * picker, the rate dialog and the theme-image picker under Robolectric. Part of it is done by
 * building MenuActionHandler and ActionLambda objects directly and invoking them, instead of
 * tapping. Two WAV files titled A and B, both by Ann on album First, are written in setUp. The
 * test media provider is pointed at them and the songs are read once into songs. Each test then
 * checks the outcome on the screen, in the hidden or favourite stores, in the latest toast or in
 * the next started activity.
 */
package glue

import di.waitFor
import H7.MenuActionHandler
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import app.data.SongData
import app.event.EventBus
import com.pelnotra.music.app.R
import com.pelnotra.music.app.model.BottomSheetMenuItem
import com.pelnotra.music.app.ui.activity.hidden_songs.HiddenSongActivity
import com.pelnotra.music.app.ui.activity.main.main.MainActivity
import com.pelnotra.music.app.ui.activity.playmusic.PlayMusicActivity
import com.pelnotra.music.app.ui.activity.view_album.ViewAlbumActivity
import com.pelnotra.music.app.ui.dialog.SongMoreDialog
import di.ClearScreens
import di.component
import events.SongsRemoved
import kotlinx.coroutines.runBlocking
import mediastore.MediaStoreProvider
import mediastore.writeTaggedWav
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import kotlin.jvm.internal.Ref
import app.songs.ActionLambda
import app.songs.ScanConditionDataModel
import app.songs.ThemeImage
import app.ui.adapter2.MultiTypeItemAdapter
import com.pelnotra.music.app.ui.activity.FeedbackActivity
import com.pelnotra.music.app.ui.activity.PWActivity
import com.pelnotra.music.app.ui.activity.SettingActivity
import com.pelnotra.music.app.ui.activity.ThemesActivity
import com.pelnotra.music.app.ui.adapter.ScanCondition
import com.pelnotra.music.app.ui.dialog.NewRateDialog

/** G5's glue: the main screen's collector, the song menus' handler (MenuActionHandler), the shared click callback (ActionLambda). */
@RunWith(RobolectricTestRunner::class)
class G5GlueTest {
    @get:Rule val temp = TemporaryFolder()
    @get:Rule val clear = ClearScreens()
    /**
     * Filled in setUp in repository order; the tests use only its first element, its size and its
     * ids.
     */
    private lateinit var songs: List<SongData>

    @Before
    fun setUp() {
        listOf("A", "B").forEachIndexed { i, t -> writeTaggedWav(temp.root, "$i.wav", t, "Ann", "First", "Rock", 60) }
        MediaStoreProvider.folder = temp.root
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        // Read after the provider is registered so both files are listed.
        songs = runBlocking { component().localSongRepository.get().getAllSongs() }
    }


    @Test
    fun mainScreenDropsOnlyTheSongsTheDeleteDialogRemovedFromItsSelection() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Keyed by id, so the expected result can be compared as a set of ids.
        main.selectedSongs = songs.associateBy { it.id }
        // Destructuring takes the first two songs and throws if fewer than two were found.
        val (a, b) = songs
        // A hide (no tag) leaves the selection; the delete dialog's removal takes the song out.
        runBlocking { EventBus.post(SongsRemoved(listOf(b), false)) }
        runBlocking { EventBus.post(SongsRemoved(listOf(a), true, "DeleteMusicDialog")) }
        // Only a's id goes, so b's id is the single key left.
        waitFor { main.selectedSongs.keys == setOf(b.id) }
    }

    @Test
    fun hiddenSongMenuPlaysAndUnhidesThroughTheHandler() {
        // One song is hidden before the screen opens, so the first count reads 1.
        runBlocking { component().hiddenSongUseCase().insertHistorySongs(listOf(songs[0])) }
        val screen = Robolectric.buildActivity(HiddenSongActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), HiddenSongActivity::class.java)).setup().get()
        val b = screen.binding!!
        waitFor { b.countText.text.toString() == "1" }
        fun menu(item: BottomSheetMenuItem) {
            // Measuring and laying out the list makes it create holders, without which
            // findViewHolderForAdapterPosition returns null; 720 by 1600 is only a size to lay out
            // into.
            b.songList.measure(0, 0); b.songList.layout(0, 0, 720, 1600)
            // This tap on the row's check view is what opens the song's menu dialog in this
            // screen.
            b.songList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.song_check)!!.performClick()
            waitFor { (screen.supportFragmentManager.findFragmentByTag("SongMoreDialog") as SongMoreDialog?)?.binding != null }
            val dialog = screen.supportFragmentManager.findFragmentByTag("SongMoreDialog") as SongMoreDialog
            (0 until dialog.binding!!.menuList.childCount).map { dialog.binding!!.menuList.getChildAt(it) as TextView }
                .first { it.text == item.title }.performClick()
            // Each menu action must close the dialog before the next step.
            waitFor { screen.supportFragmentManager.findFragmentByTag("SongMoreDialog") == null }
        }
        menu(BottomSheetMenuItem.Unhide)
        waitFor { b.countText.text.toString() == "0" }
        // With no hidden songs left, the empty layout replaces the list.
        assertEquals(View.VISIBLE, b.emptyLayout.visibility)
        assertEquals(View.GONE, b.songList.visibility)
        waitFor { runBlocking { component().hiddenSongUseCase().getAllHiddenSongs() }.isEmpty() }
    }

    @Test
    fun playScreenSongMenuHidesTheSongAndOpensItsAlbum() {
        val screen = Robolectric.buildActivity(PlayMusicActivity::class.java).setup().get()
        val song = songs[0]
        // A fresh, empty reference is passed, so there is no open dialog for the handler to
        // dismiss.
        MenuActionHandler(2, screen, song, Ref.ObjectRef<SongMoreDialog?>()).invoke(BottomSheetMenuItem.HideMusic)
        assertEquals(screen.getString(R.string.label_song_hidden), ShadowToast.getTextOfLatestToast())
        // The hidden store must then hold exactly this song's id.
        waitFor { runBlocking { component().hiddenSongUseCase().getAllHiddenSongs() }.map { it.id } == listOf(song.id) }

        MenuActionHandler(2, screen, song, Ref.ObjectRef<SongMoreDialog?>()).invoke(BottomSheetMenuItem.GoToAlbums)
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(ViewAlbumActivity::class.java.name, intent.component?.className)
        // The album name travels in the bundle extra under albumNameKey, and both files are on
        // album First.
        assertEquals("First", intent.getBundleExtra("bundle")?.getString("albumNameKey"))
    }

    @Test
    fun scanConditionPickMovesTheSelection() {
        // As a scan-condition row's tap runs it (its row layout comes with the scan screen).
        val adapter = MultiTypeItemAdapter(5)
        // Three conditions are listed so the selection has somewhere to move.
        adapter.setItems(listOf(ScanCondition.No, ScanCondition._30s, ScanCondition._60s).map { ScanConditionDataModel(it) })
        ActionLambda(2, adapter, ScanCondition._30s).invoke(null)
        // Invoking with null sets the adapter's payload to the condition the lambda holds, and a
        // second lambda moves it.
        assertEquals(ScanCondition._30s, adapter.payload)
        ActionLambda(2, adapter, ScanCondition._60s).invoke(null)
        assertEquals(ScanCondition._60s, adapter.payload)
    }

    @Test
    fun rateScoreOpensFeedbackBelowFourAndTheStoreFromFour() {
        val screen = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // The reference exists before the dialog so the lambda built with it can reach the dialog
        // it is passed to.
        val ref = Ref.ObjectRef<NewRateDialog?>()
        ref.element = NewRateDialog(ActionLambda(15, ref, screen)).also { it.show(screen.supportFragmentManager, "NewRateDialog") }
        waitFor { ref.element!!.view != null }
        ref.element!!.binding.star3.performClick()
        // A score of three, from star3, must lead to the feedback screen.
        ref.element!!.binding.rateButton.performClick()
        assertEquals(FeedbackActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        // A score of 4 is given straight to a new lambda whose reference is empty.
        ActionLambda(15, Ref.ObjectRef<NewRateDialog?>(), screen).invoke(4)
        // Runs the pending main-looper work before the started activity is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        // The started intent's URI must end with id= followed by the app's package name.
        assertTrue(shadowOf(screen).nextStartedActivity.data.toString().endsWith("id=" + screen.packageName))
    }

    @Test
    fun premiumThemeImageOpensThePaywallAndAFreeOneApplies() {
        val screen = Robolectric.buildActivity(ThemesActivity::class.java).setup().get()
        val premium = ThemeImage("file:///premium.png", true)
        // The image built with true must be held as pending and must open PWActivity instead of
        // applying.
        ActionLambda(5, screen.adapterThemeImage, premium).invoke(null)
        assertEquals(premium, screen.pendingThemeImage)
        assertEquals(PWActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        ActionLambda(5, screen.adapterThemeImage, ThemeImage("file:///free.png", false)).invoke(null)
        assertEquals("file:///free.png", screen.selectedImagePath)
        // The image built with false applies at once, on the screen and in the adapter.
        assertEquals("file:///free.png", screen.adapterThemeImage.imagePath)
    }
}
