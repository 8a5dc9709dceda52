/*
 * Opens the real main screen over three tagged WAV files and checks what each tab lists. To read a
 * list, the test lays it out by hand and collects the visible texts of its rows. main() makes one
 * MainActivity controller the first time it is called and reuses it for every page lookup in that
 * test, and tearDown destroys it. A second test checks that the album cells are rebuilt when the
 * layout toggle is pressed.
 */
package glue

import di.waitFor
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.prefs.AppPreferences
import com.pelnotra.music.app.ui.activity.main.MainPageData
import com.pelnotra.music.app.ui.activity.main.main.MainActivity
import di.component
import java.time.Duration
import mediastore.MediaStoreProvider
import mediastore.writeTaggedWav
import org.junit.After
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
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class G1GlueTest {
    @get:Rule
    val temp = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Null until main() is first called, so tearDown destroys a screen only if one was made.
     */
    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        AppPreferences.preferences = app.getSharedPreferences("g1_glue", Context.MODE_PRIVATE)
        // Alpha and Bravo share artist, album and genre, and Charlie differs in all three. So each
        // group tab shows two entries, and Rock holds two songs.
        writeTaggedWav(temp.root, "Alpha.wav", "Alpha", "Ann", "First", "Rock", 40)
        writeTaggedWav(temp.root, "Bravo.wav", "Bravo", "Ann", "First", "Rock", 40)
        writeTaggedWav(temp.root, "Charlie.wav", "Charlie", "Bob", "Second", "Jazz", 40)
        MediaStoreProvider.folder = temp.root
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
    }

    @After
    fun tearDown() {
        controller?.destroy()
        component().musicController.get().playback.player.release()
    }

    /**
     * Reuses the existing controller, so every page lookup in a test sees the same screen.
     */
    private fun main(): MainActivity = (controller ?: Robolectric.buildActivity(MainActivity::class.java).setup()
        .also { controller = it }).get()


    /** Turns the main screen's pager to the tab and returns the page shown there. */
    private fun page(tab: MainPageData): Fragment {
        val activity = main()
        // Pages are tagged "f" plus their position, which is how the page is found.
        activity.contentBinding!!.viewPager.setCurrentItem(tab.page, false)
        var page: Fragment? = null
        waitFor {
            page = activity.supportFragmentManager.findFragmentByTag("f${tab.page}")
            page?.view?.isShown == true
        }
        return page!!
    }

    /** The texts of the rows a list shows on screen. */
    private fun rowTexts(list: RecyclerView): List<String> {
        // Width exactly 720 and height at most 1600, then laid out at the measured height, so the
        // recycler binds the rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 720, list.measuredHeight)
        val texts = mutableListOf<String>()
        fun walk(v: View) {
            // Walks nested views depth first and keeps only shown TextViews with some text.
            if (v is TextView && v.isShown && v.text.isNotEmpty()) texts += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        for (i in 0 until list.childCount) walk(list.getChildAt(i))
        return texts
    }

    private fun list(page: Fragment, id: String): RecyclerView =
        page.requireView().findViewById<RecyclerView>(page.resources.getIdentifier(id, "id", app.packageName))!!

    @Test
    fun eachMainTabListsItsItems() {
        val expected = listOf(
            Triple(MainPageData.Songs, "songs_recycler", listOf("Alpha", "Bravo", "Charlie")),
            Triple(MainPageData.Albums, "transition_target", listOf("First", "Second")),
            Triple(MainPageData.Artists, "artists_list", listOf("Ann", "Bob")),
            Triple(MainPageData.Genres, "genres_list", listOf("Jazz", "Rock")),
            Triple(MainPageData.Folders, "folders_list", listOf(temp.root.name)),
        )
        expected.forEach { (tab, id, names) ->
            val list = list(page(tab), id)
            // containsAll ignores order and extra texts, such as song counts.
            waitFor { rowTexts(list).containsAll(names) }
        }
        // A genre row tells its song count.
        assertTrue(rowTexts(list(page(MainPageData.Genres), "genres_list")).contains("2 songs"))
    }

    @Test
    fun albumsTabCellsFollowTheLayoutToggle() {
        val page = page(MainPageData.Albums)
        val list = list(page, "transition_target")
        waitFor { rowTexts(list).contains("First") }
        // Records whether the first cell has a title_text view in the current layout.
        val before = list.getChildAt(0)!!.findViewById<View>(page.resources.getIdentifier("title_text", "id", app.packageName)) != null
        // Presses the toggle found by its id name.
        page.requireView().findViewById<View>(page.resources.getIdentifier("layout_toggle", "id", app.packageName))!!.performClick()
        // The cells are made again in the other layout, and still show the albums.
        waitFor {
            // The child may be null while the cells are being rebuilt, so it is checked before
            // use.
            val child = list.getChildAt(0)
            rowTexts(list).contains("First") && child != null &&
                (child.findViewById<View>(page.resources.getIdentifier("title_text", "id", app.packageName)) != null) != before
        }
    }
}
