/*
 * Drives two screens in Robolectric, taps their buttons directly and checks what results: the
 * video player closing, and the song picker's select-all turning every song on and then off. The
 * picker test first writes three tagged WAV files and points the test media provider at them. It
 * then fills the shared song holder from the local repository, so the screen has exactly three
 * songs to select.
 */
package clicks

import android.content.Intent
import app.state.SongUpdateHolder
import com.pelnotra.music.app.fragments.video.Folder
import com.pelnotra.music.app.fragments.video.Quality
import com.pelnotra.music.app.fragments.video.VideoItem
import com.pelnotra.music.app.ui.activity.main.video.PlayVideoActivity
import com.pelnotra.music.app.ui.activity.select_songs.SelectSongsActivity
import di.ClearScreens
import di.component
import di.waitFor
import kotlinx.coroutines.runBlocking
import mediastore.MediaStoreProvider
import mediastore.writeTaggedWav
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The screens' buttons that go through ClickDispatcher (kinds 2 and 14). */
@RunWith(RobolectricTestRunner::class)
class ClickDispatcherTest {
    @get:Rule val temp = TemporaryFolder()
    @get:Rule val clear = ClearScreens()

    @Test
    fun theVideoPlayersBackButtonClosesIt() {
        // Only the path and the Folder tie this item to a location; the test never checks its
        // other fields.
        val video = VideoItem("1", "/music/clip.mp4", "Clip", Quality.HD, 1000, 5000, Folder("music", "/music"))
        val intent = PlayVideoActivity.createIntent(RuntimeEnvironment.getApplication(), video)
        val screen = Robolectric.buildActivity(PlayVideoActivity::class.java, intent).setup()
        // The assertion follows the click with no wait, so the test expects the screen to be
        // finishing by the time the click returns.
        screen.get().contentBinding!!.btnBack.performClick()
        assertTrue(screen.get().isFinishing)
        screen.destroy()
    }

    @Test
    fun selectAllSelectsEverySongAndASecondTapClears() {
        listOf("A", "B", "C").forEachIndexed { i, t -> writeTaggedWav(temp.root, "$i.wav", t, "Ann", "First", "Rock", 60) }
        MediaStoreProvider.folder = temp.root
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        // runBlocking loads the provider's three songs into the holder before the screen is built;
        // those three are what the counts below refer to.
        SongUpdateHolder.instance.setSongs(ArrayList(runBlocking { component().localSongRepository.get().getAllSongs() }))
        val intent = Intent(RuntimeEnvironment.getApplication(), SelectSongsActivity::class.java)
        val screen = Robolectric.buildActivity(SelectSongsActivity::class.java, intent).setup().get()
        val b = screen.binding!!
        b.checkAllIcon.performClick()
        // The selected count is read through the view model and may change after the click
        // returns. waitFor polls until it reaches 3 before the adapter and the count text are
        // checked.
        waitFor { screen.viewModel().numberSongSelected.value == 3 }
        assertEquals(3, screen.songAdapter.getSelectedSongs().size)
        assertEquals("3", b.countText.text.toString())
        // A second tap on the same icon is expected to clear the selection rather than select
        // again, bringing the count back to 0.
        b.checkAllIcon.performClick()
        waitFor { screen.viewModel().numberSongSelected.value == 0 }
        assertEquals(0, screen.songAdapter.getSelectedSongs().size)
    }
}
