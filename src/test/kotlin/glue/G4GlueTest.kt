package glue

import android.content.Context
import android.content.Intent
import android.os.Looper
import app.prefs.AppPreferences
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

/** The G4 glue (ViewActionHandler, IndexedLambda, SwitchAction) through the screens that use it. */
@RunWith(RobolectricTestRunner::class)
class G4GlueTest {
    @get:Rule
    val temp = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        AppPreferences.preferences = app.getSharedPreferences("g4-glue", Context.MODE_PRIVATE)
        writeTaggedWav(temp.root, "a.wav", "Alpha", "Ann", "First", "Rock", 30)
        writeTaggedWav(temp.root, "b.wav", "Bravo", "Bob", "Second", "Pop", 30)
        MediaStoreProvider.folder = temp.root
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
    }

    @After
    fun tearDown() {
        opened.forEach { it.pause().stop().destroy() }
        component().musicController.get().playback.player.release()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T : android.app.Activity> open(type: Class<T>, intent: Intent = Intent(app, type)): T =
        Robolectric.buildActivity(type, intent).setup().also { opened += it }.get()

    @Test
    fun artistScreensBackButtonLeavesTheScreen() {
        val screen = open(ViewArtistActivity::class.java)
        screen.contentBinding!!.btnBack.performClick()
        idle()
        assertTrue(screen.isFinishing)
    }
}
