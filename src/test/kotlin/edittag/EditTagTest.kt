/*
 * Drives the tag editor under Robolectric over two tagged WAV files that the media provider serves
 * from a temporary folder. The editor is opened either through the song menus or with a direct
 * intent carrying the song id. Each save goes through the system write request, which the test
 * grants by hand. Results are then read back in three places: the file through jaudiotagger, the
 * tag record through the database repository, and the song lists. A small content provider serves
 * the picture files that the cover picker returns. Every screen the test opens is recorded and
 * closed after the test, newest first.
 */
package edittag

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.prefs.AppPreferences
import com.pelnotra.music.app.R
import com.pelnotra.music.app.model.BottomSheetMenuItem
import com.pelnotra.music.app.ui.activity.edit_tag.EditTagActivity
import com.pelnotra.music.app.ui.activity.main.MainPageData
import com.pelnotra.music.app.ui.activity.main.main.MainActivity
import com.pelnotra.music.app.ui.activity.main.songs.PageSongs
import com.pelnotra.music.app.ui.activity.permission.PermissionActivity
import com.pelnotra.music.app.ui.activity.playmusic.PlayMusicActivity
import com.pelnotra.music.app.ui.dialog.SongMoreDialog
import di.component
import di.pausedOn
import di.waitFor
import kotlinx.coroutines.runBlocking
import mediastore.MediaStoreProvider
import mediastore.writeTaggedWav
import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.audio.wav.WavOptions
import org.jaudiotagger.audio.wav.WavSaveOptions
import org.jaudiotagger.tag.FieldKey
import org.jaudiotagger.tag.TagOptionSingleton
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The tag editor: opened from the song menus, it shows the song's tags, saves them and a picked cover. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [BoundsWithType::class])
class EditTagTest {
    /**
     * Holds the music folder with the WAV files and is deleted after each test.
     */
    @get:Rule val temp = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Every activity controller made by open, kept so tearDown can pause, stop and destroy them.
     */
    private val screens = mutableListOf<ActivityController<*>>()
    /**
     * The Alpha file, used to read its tags after a save and to find its song by path.
     */
    private lateinit var alpha: File

    @Before
    fun setUp() {
        // Points the app's preferences at a store named for this class before any screen reads
        // them.
        AppPreferences.preferences = app.getSharedPreferences("edit_tag_test", Context.MODE_PRIVATE)
        alpha = writeTaggedWav(temp.root.resolve("music"), "Alpha.wav", "Alpha", "Ann", "First", "Rock", 40)
        // A YEAR field is committed to Alpha after it is written, so the editor's year view is
        // expected to show 1999.
        AudioFileIO.read(alpha).run { tag.setField(FieldKey.YEAR, "1999"); commit() }
        writeTaggedWav(temp.root.resolve("music"), "Bravo.wav", "Bravo", "Ann", "First", "Rock", 50)
        // The provider needs the folder before it is set up under the "media" authority, so that
        // the library lists both files.
        MediaStoreProvider.folder = temp.root.resolve("music")
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        // Registers the picture provider under the authority that the cover URIs below use.
        Robolectric.setupContentProvider(Pictures::class.java, "edittag.pictures")
    }

    @After
    fun tearDown() {
        // Reversed, so a screen started from another closes before the one that started it.
        screens.reversed().forEach { it.pause().stop().destroy() }
        // Releases the player of the app-wide controller, so playback from one test does not run
        // on into the next.
        component().musicController.get().playback.player.release()
    }

    /**
     * setup() brings the activity to resumed and visible, and the controller is recorded for
     * tearDown.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().also { screens += it }.get()

    /**
     * Runs the main looper's due tasks without moving its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Reads the whole library and picks the song whose data path is Alpha's file. first() throws
     * if no song matches.
     */
    private fun alphaSong() = runBlocking { component().localSongRepository.get().getAllSongs() }.first { it.data == alpha.path }

    /** Presses the [item] row of the song menu [tag] shown over [screen]. */
    private fun pressMenuRow(screen: FragmentActivity, tag: String, item: BottomSheetMenuItem) {
        // The menu is shown by a fragment transaction that runs later, so the test waits until the
        // dialog has a view.
        waitFor { screen.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        // Rows are matched by their text against item.title, so the press fails if no row shows
        // that title.
        val list = (screen.supportFragmentManager.findFragmentByTag(tag) as SongMoreDialog).binding!!.menuList
        (0 until list.childCount).map { list.getChildAt(it) as TextView }.first { it.text == item.title }.performClick()
        idle()
    }

    /** The editor as the menus start it, once it shows the song's title. */
    private fun editor(started: Intent, title: String = "Alpha"): EditTagActivity {
        // Checks that the menu started the editor's class and not some other screen.
        assertEquals(EditTagActivity::class.java.name, started.component!!.className)
        val screen = open(EditTagActivity::class.java, started)
        // The editor fills its fields after it loads the song. Waiting for the title means the
        // other fields are in place before the test reads or edits them.
        waitFor { screen.binding!!.titleInput.text.toString() == title }
        return screen
    }

    /** Save, then the user allows the system's write request (Android 11+): the screen closes once written. */
    private fun saveAndAllow(screen: EditTagActivity) {
        screen.binding!!.btnSave.performClick()
        // The save asks for write access through an IntentSender. Answering that request with
        // RESULT_OK through the result registry is what lets the write go on.
        val request = shadowOf(screen).lastIntentSenderRequest!!
        screen.activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_OK, null)
        // The screen finishing marks the end of the save.
        waitFor { screen.isFinishing }
    }

    /**
     * Returns the file's title, album, artist and genre, in that order. The year is not included.
     */
    private fun fileTags(file: File) = AudioFileIO.read(file).tag.let { tag ->
        listOf(FieldKey.TITLE, FieldKey.ALBUM, FieldKey.ARTIST, FieldKey.GENRE).map { tag.getFirst(it) }
    }

    @Test
    fun theSongMenuOpensTheEditorWhoseSaveWritesTheFileTheTagRecordAndTheLists() {
        val main = open(MainActivity::class.java)
        // Turns the pager without animation. Its pages are tagged "f" plus their position, which
        // is how the page is found next.
        main.contentBinding!!.viewPager.setCurrentItem(MainPageData.Songs.page, false)
        var page: PageSongs? = null
        // Waits until the songs page is shown and its adapter holds both files.
        waitFor {
            page = main.supportFragmentManager.findFragmentByTag("f${MainPageData.Songs.page}") as PageSongs?
            page?.view?.isShown == true && page!!.adapter.itemCount == 2
        }
        // Measured and laid out by hand, so the recycler creates view holders for its rows.
        val recycler = page!!.binding!!.songsRecycler.apply { measure(0, 0); layout(0, 0, 720, 1600) }
        // The button_remove_item view in adapter row 1 opens the SongMoreDialog. The editor
        // started from it shows Alpha.
        recycler.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.button_remove_item)!!.performClick()
        pressMenuRow(main, "SongMoreDialog", BottomSheetMenuItem.EditTag)

        // Robolectric only records the started intent, so the editor is built from that intent by
        // hand.
        val screen = editor(shadowOf(main).nextStartedActivity)
        val b = screen.binding!!
        // The fields show the file's tags, with the year coming from the YEAR field committed in
        // setUp.
        assertEquals(listOf("Alpha", "First", "Ann", "Rock", "1999"),
            listOf(b.titleInput, b.albumInput, b.artistInput, b.genreInput, b.tvYear).map { it.text.toString() })
        b.titleInput.setText("Omega")
        b.albumInput.setText("Last")
        b.artistInput.setText("Zed")
        // The genre is cleared, and after the save both the file and the record hold "Unknown".
        b.genreInput.setText("")
        saveAndAllow(screen)

        assertEquals(listOf("Omega", "Last", "Zed", "Unknown"), fileTags(alpha))
        // The tag record is looked up by the song's id. It exists only after a save.
        val record = runBlocking { component().dataBaseRepository.get().getTagDataById(alphaSong().id) }!!
        assertEquals(listOf("Omega", "Last", "Zed", "Unknown"), listOf(record.title, record.album, record.artist, record.genre))
        // The open list takes the new tags, and every list read again carries them.
        waitFor { page!!.adapter.items.any { it.title == "Omega" } && page!!.adapter.items.none { it.title == "Alpha" } }
        // Reading the library again gives the new title, album and artist.
        assertEquals(listOf("Omega", "Last", "Zed"), alphaSong().let { listOf(it.title, it.album, it.artist) })
        // Looking the record's songId up by id returns the same song under its new title.
        assertEquals(listOf("Omega"), runBlocking { component().localSongRepository.get().getSongsByIds(listOf(record.songId)) }.map { it.title })
    }

    @Test
    fun aPickedCoverIsShownSavedIntoTheFileAndKeptForTheSong() {
        val song = alphaSong()
        val screen = editor(editTagIntent(song.id))
        screen.binding!!.coverCard.performClick()
        // Tapping the cover starts a document picker for a result, rather than a plain activity.
        val pick = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
        // Answers the picker with cover.png, which the Pictures provider serves as the PNG bytes.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://edittag.pictures/cover.png")))
        // uiEffect holds the path of the editor's copy of the picked picture once that copy is
        // made.
        waitFor { screen.viewModel.uiEffect.value != null }
        val cover = screen.viewModel.uiEffect.value!!
        assertArrayEquals(PNG, File(cover).readBytes())
        saveAndAllow(screen)

        assertArrayEquals(PNG, AudioFileIO.read(alpha).tag.firstArtwork.binaryData)
        assertEquals(cover, runBlocking { component().dataBaseRepository.get().getTagDataById(song.id) }!!.customCover)
        // The kept cover lives under the app's files directory, and it is still there after the
        // save.
        assertTrue(File(cover).exists() && File(cover).startsWith(app.filesDir))
        // Opened again, the editor's song carries the kept cover.
        val again = editor(editTagIntent(song.id))
        // A second editor opened for the same id loads a song whose customCover is the same path.
        waitFor { again.viewModel.songData.value?.customCover == cover }
    }

    @Test
    fun aWavTaggedInItsInfoChunkAloneKeepsTheEditAndACoverWhereAnyReaderFindsThem() {
        // Alpha again, tagged as many taggers write WAVs: an INFO chunk and no ID3 chunk.
        TagOptionSingleton.getInstance().apply { wavOptions = WavOptions.READ_INFO_ONLY; wavSaveOptions = WavSaveOptions.SAVE_ACTIVE }
        writeTaggedWav(temp.root.resolve("music"), "Alpha.wav", "Alpha", "Ann", "First", "Rock", 40)
        TagOptionSingleton.getInstance().setToDefault()
        // The file was rewritten in place, so the lookup by path still finds Alpha.
        val screen = editor(editTagIntent(alphaSong().id))
        screen.binding!!.titleInput.setText("Omega")
        screen.binding!!.coverCard.performClick()
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(Uri.parse("content://edittag.pictures/cover.png")))
        waitFor { screen.viewModel.uiEffect.value != null }
        saveAndAllow(screen)

        // A reader with jaudiotagger's defaults, as a re-index of the library reads them.
        TagOptionSingleton.getInstance().setToDefault()
        // Under the default options the reader sees the new title and also the untouched album,
        // artist and genre.
        assertEquals(listOf("Omega", "First", "Ann", "Rock"), fileTags(alpha))
        assertArrayEquals(PNG, AudioFileIO.read(alpha).tag.firstArtwork.binaryData)
    }

    @Test
    fun aPictureThatIsNoPngOrJpegIsRefused() {
        val screen = editor(editTagIntent(alphaSong().id))
        screen.binding!!.coverCard.performClick()
        val pick = shadowOf(screen).nextStartedActivityForResult
        // fake.png is served as text under an image/png type, so only the bytes themselves can get
        // it refused.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://edittag.pictures/fake.png")))
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.unsupported_image_format) }
        // No cover path is set after the refusal.
        assertNull(screen.viewModel.uiEffect.value)
    }

    @Test
    fun aSaveWithAnEmptyTitleIsRefusedAndWritesNothing() {
        val screen = editor(editTagIntent(alphaSong().id))
        // A title of only spaces counts as empty.
        screen.binding!!.titleInput.setText("   ")
        screen.binding!!.btnSave.performClick()
        idle()
        assertEquals(app.getString(R.string.please_enter_title), ShadowToast.getTextOfLatestToast())
        // No write request was made, the screen stays open, and the file's tags are unchanged.
        assertNull(shadowOf(screen).lastIntentSenderRequest)
        assertFalse(screen.isFinishing)
        assertEquals(listOf("Alpha", "First", "Ann", "Rock"), fileTags(alpha))
        // No tag record exists, since nothing was saved.
        assertNull(runBlocking { component().dataBaseRepository.get().getTagDataById(alphaSong().id) })
    }

    @Test
    fun thePlayerScreenAndThePlayerSheetMenusOpenTheEditorOfThePlayingSong() {
        val song = alphaSong()
        // The player screens show the current song, so the controller is left paused on Alpha
        // first.
        pausedOn(listOf(song))
        val player = open(PlayMusicActivity::class.java, Intent(app, PlayMusicActivity::class.java))
        // The more button opens the menu tagged PlaySongMoreDialog.
        player.contentBinding!!.btnMore.performClick()
        pressMenuRow(player, "PlaySongMoreDialog", BottomSheetMenuItem.EditTag)
        val fromPlayer = shadowOf(player).nextStartedActivity
        // The menu puts songId inside a Bundle under "bundle", the same shape that editTagIntent
        // builds.
        assertEquals(song.id, fromPlayer.getBundleExtra("bundle")!!.getLong("songId"))
        editor(fromPlayer)

        // This screen hosts the player bottom sheet, whose more button opens the same menu.
        val sheetScreen = open(PermissionActivity::class.java)
        sheetScreen.playerBottomSheet!!.binding!!.btnMore.performClick()
        pressMenuRow(sheetScreen, "PlaySongMoreDialog", BottomSheetMenuItem.EditTag)
        val fromSheet = shadowOf(sheetScreen).nextStartedActivity
        assertEquals(song.id, fromSheet.getBundleExtra("bundle")!!.getLong("songId"))
        // The editor reached from the sheet shows Alpha's artist, so it was opened for the playing
        // song.
        assertTrue(editor(fromSheet).binding!!.artistInput.text.toString() == "Ann")
    }

    /**
     * Builds the intent the way the menus do: songId in a Bundle stored under the "bundle" extra.
     */
    private fun editTagIntent(songId: Long) =
        Intent(app, EditTagActivity::class.java).putExtra("bundle", Bundle().apply { putLong("songId", songId) })

    /** A picture app's files: cover.png is a real PNG, fake.png is text that says it is one. */
    class Pictures : ContentProvider() {
        // Returning true marks the provider as created.
        override fun onCreate() = true
        // Every URI reports image/png, fake.png included.
        override fun getType(uri: Uri) = "image/png"
        // Each call writes the chosen bytes to a new temporary file, deleted when the JVM exits,
        // and opens it read-only. Any name other than cover.png gets the text bytes.
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
            val bytes = if (uri.lastPathSegment == "cover.png") PNG else "not a picture".toByteArray()
            val file = File.createTempFile("picture", ".bin").apply { writeBytes(bytes); deleteOnExit() }
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        }
        // Queries return no cursor, and inserts, updates and deletes change nothing.
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    }

    /**
     * The bytes served for cover.png, and the bytes each test expects to find in the stored cover
     * and in the file.
     */
    companion object {
        /** A 1x1 PNG. */
        val PNG = byteArrayOf(
            0x89.toByte(), 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A, 0, 0, 0, 0x0D, 0x49, 0x48, 0x44, 0x52,
            0, 0, 0, 1, 0, 0, 0, 1, 8, 6, 0, 0, 0, 0x1F, 0x15, 0xC4.toByte(), 0x89.toByte(),
            0, 0, 0, 0x0A, 0x49, 0x44, 0x41, 0x54, 0x78, 0x9C.toByte(), 0x63, 0, 1, 0, 0, 5, 0, 1,
            0x0D, 0x0A, 0x2D, 0xB4.toByte(), 0, 0, 0, 0, 0x49, 0x45, 0x4E, 0x44, 0xAE.toByte(), 0x42, 0x60, 0x82.toByte()
        )
    }
}
